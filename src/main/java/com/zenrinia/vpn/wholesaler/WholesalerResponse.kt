/*
 * Holds WholesalerResponseItem entries as a mutable list. Every override only forwards to the
 * ArrayList implementation, so it behaves like a plain ArrayList.
 */
package com.zenrinia.vpn.wholesaler

/**
 * The constructor takes no arguments, so a new instance starts empty.
 */
class WholesalerResponse : ArrayList<WholesalerResponseItem>(){
    override val size: Int
        get() = super.size

    override fun contains(element: WholesalerResponseItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: WholesalerResponseItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: WholesalerResponseItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: WholesalerResponseItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): WholesalerResponseItem {
        return super.removeAt(index)
    }
}
