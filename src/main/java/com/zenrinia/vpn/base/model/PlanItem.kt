package com.zenrinia.vpn.base.model

import android.graphics.drawable.Drawable

/** One page of the sale screen's slider. */
class PlanItem {
    var icon: Drawable? = null
    var title: String = ""
    var color: Int = 0
}
