package com.zenrinia.vpn.base.model

/** A remote text style (AppConfig's *_STYLE JSON): colours as "#RRGGBB", sizes in sp. */
class RemoteTextStyle {
    var text: String = ""
    var textColor: String = ""
    var backgroundColor: String = ""
    var phoneTextSize: Float = 0f
    var tabletTextSize: Float = 0f
}
