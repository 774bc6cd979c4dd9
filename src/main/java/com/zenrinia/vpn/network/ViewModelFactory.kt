/*
 * Creates a CommonViewModel over a new MainRepository around apiHelper whenever the requested
 * class is CommonViewModel or a supertype of it; any other class throws IllegalArgumentException.
 */
package com.zenrinia.vpn.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenrinia.vpn.view_model.CommonViewModel

class ViewModelFactory(private val apiHelper: ApiHelper) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CommonViewModel::class.java)) {
            return CommonViewModel(MainRepository(apiHelper)) as T
        }
        throw IllegalArgumentException("Unknown class name")
    }
}
