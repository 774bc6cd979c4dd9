package com.zenrinia.vpn.ads

import android.content.Context
import android.util.AttributeSet

/** The small frame a loaded native ad is shown in. */
class TemplateViewSmall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TemplateView(context, attrs)
