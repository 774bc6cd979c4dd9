/*
 * Outside this class nativeAd changes only through setNativeAd, which stores the ad and makes the
 * frame visible; before the first call it is null.
 */
package com.zenrinia.vpn.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

/** The frame a loaded native ad is shown in. */
open class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var nativeAd: NativeAd? = null
        private set

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
        visibility = VISIBLE
    }
}
