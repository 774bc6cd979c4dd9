/*
 * Holds the app-wide BoxStore; init must run before store is read, or lateinit throws.
 */
package com.zenrinia.vpn.db

import android.content.Context
import io.objectbox.BoxStore

object ObjectBox {
    lateinit var store: BoxStore
        private set

    fun init(context: Context) {
        store = MyObjectBox.builder().androidContext(context.applicationContext).build()
    }
}
