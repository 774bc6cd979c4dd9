/*
 * Names an ArrayList of ServerListResponseItem; every override here only calls the ArrayList
 * version, so it behaves like a plain list.
 */
package com.zenrinia.vpn.newdesign.kp.newsdk

/**
 * Lookup and removal use ServerListResponseItem's data-class equals, so two entries with identical
 * fields count as the same element.
 */
class ServerListResponse : ArrayList<ServerListResponseItem>(){

    override fun contains(element: ServerListResponseItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: ServerListResponseItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ServerListResponseItem): Int {
        return super.lastIndexOf(element)
    }


    override fun removeAt(index: Int): ServerListResponseItem {
        return super.removeAt(index)
    }

    override fun remove(element: ServerListResponseItem): Boolean {
        return super.remove(element)
    }

}
