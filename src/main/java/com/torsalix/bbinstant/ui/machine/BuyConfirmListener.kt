/*
 * Runs when the user confirms a purchase in a dialog. It starts payment for the chosen tray
 * through the fragment's presenter, then records a machine-status code of 7 for the current
 * session. Only when the `connected` flag is set does it also send a "click_buy_product_from_ble"
 * event with product, tray and location attributes.
 */
package com.torsalix.bbinstant.ui.machine

import android.content.DialogInterface
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.machine.entity.Tray
import com.moengage.core.analytics.MoEAnalyticsHelper

class BuyConfirmListener(
    val fragment: MachineFragment,
    val tray: Tray,
    val connected: Boolean
) :
    DialogInterface.OnClickListener {

    /**
     * Both dialog arguments are ignored, so the same steps run whichever button this listener is
     * attached to.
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

            // A missing product or tray name is reported as "NA". The location id and name are
            // passed with no fallback.
            val unitArg = AnalyticsProperties.buildEventProperties("connected")
                .addAttribute("source", "direct")
                .addAttribute("sku_id", tray.product?.productid ?: "NA")
                .addAttribute("sku_price", tray.product?.price ?: "NA")
                .addAttribute("sku_discount", tray.product?.discountPercentage ?: "NA")
                .addAttribute("tray_name", tray.name ?: "NA")
                .addAttribute("location_id", locationEntity.id)
                .addAttribute("location_name", locationEntity.name)
            MoEAnalyticsHelper.INSTANCE.trackEvent(
                App.instance!!,
                "click_buy_product_from_ble",
                unitArg
            )
        }
    }

}
