package com.torsalix.bbinstant.ui.machine

import android.content.DialogInterface
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.machine.entity.Tray
import com.moengage.core.internal.i_2
import com.moengage.core.internal.p

class BuyConfirmListener(
    val fragment: MachineFragment,
    val tray: Tray,
    val connected: Boolean
) :
    DialogInterface.OnClickListener {

    /**
     * Every Yes starts payment and tracks machine status 7. The MoEngage event is sent only for a
     * connected tray when the SDK instance exists.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        val presenter = fragment.presenter
        presenter.startPayment(tray)
        PlowUtils.MachineInteractionHelper.trackMachineStatus(
            presenter.currentSession,
            7
        )

        if (connected) {
            val locationEntity = presenter.location

            // Source is always "direct". Missing product fields and a null tray name are reported
            // as "NA".
            val unitArg = AnalyticsProperties.buildEventProperties("connected")
                .a("direct","source")
                .a(tray.product?.productid ?: "NA", "sku_id")
                .a(tray.product?.price ?: "NA", "sku_price")
                .a(tray.product?.discountPercentage ?: "NA", "sku_discount")
                .a(tray.name ?: "NA", "tray_name")
                .a(locationEntity.id, "location_id")
                .a(locationEntity.name, "location_name")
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
    }

}
