package com.torsalix.bbinstant.ui.machine

/*
 * Library-internal lines split out of MachineFragment, MachineEventHandler, MachineResultHandler
 * and BuyConfirmListener: the inlined MoEngage SDK-instance lookup and event call that each of them
 * now makes as the one public call MoEAnalyticsHelper.INSTANCE.trackEvent(context, name,
 * properties). They need library internals no published library exposes, so they stay in a
 * comment, out of the build.
 */

/*
// MachineFragment.onViewCreated
private fun viewHomeScreen() {
        val sdkInstance = com.moengage.core.internal.p.c
        // The home screen view event is sent only when this instance lookup is non-null. Otherwise
        // it is dropped.
        if (sdkInstance != null) {
            com.moengage.core.internal.i_2.e(sdkInstance).d(app, "view_home_screen", properties)
        }
}

// MachineEventHandler, action 16
private fun socketDisconnectedPurchase() {
                    val client = com.moengage.core.internal.p.c
                    if (client != null) {
                        com.moengage.core.internal.i_2.e(client)
                            .d(ctx, "socket_disconnected_purchase", properties)
                    }
}

// MachineResultHandler.onTrayClicked
private fun viewProductDetail() {
                // If the SDK instance is not available, the view event is dropped.
                val sdkInstance = p.c
                if (sdkInstance != null) {
                    i_2.e(sdkInstance)
                        .d(app, "view_product_detail", unitArg)
                }
}

// BuyConfirmListener.onClick
private fun clickBuyProductFromBle() {
            val sdkInstance = p.c
            if (sdkInstance != null) {
                i_2.e(sdkInstance)
                    .d(
                        App.getInstance(),
                        "click_buy_product_from_ble",
                        unitArg
                    )
            }
}
*/
