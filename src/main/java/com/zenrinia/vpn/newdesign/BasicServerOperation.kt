package com.zenrinia.vpn.newdesign

import com.zenrinia.vpn.response_model.OptimalServer
import com.zenrinia.vpn.utils.CustomEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posts on the default EventBus. The payload is built exactly as in updateOptimalServerOnMain, so
 * CustomEvent subscribers receive the same event from both.
 */
fun updateBasicServerOnMain(optimalServer: OptimalServer) {
    EventBus.getDefault().post(
        CustomEvent(
            optimalServer,
            true,
            ""
        )
    )
}
