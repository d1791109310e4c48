/*
 * Handles one click by branching on an action code fixed at construction. The untyped target,
 * payload and view are cast to the types each branch needs, so a wrong pairing fails only when the
 * click happens. Action 0 asks the discover screen to show a minimum-balance offer, and action 1
 * shows an activation offer and animates the tooltip out. Action 2 opens the payment screen for
 * the selected balance payment and closes the bottom sheet. Any other code starts payment for a
 * tray, records the click with both analytics libraries and then closes the dialog.
 */
package com.torsalix.bbinstant.ui.discoverability

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.analytics.moengage.MoEventManager
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.machine.entity.PromotionEntity
import com.torsalix.bbinstant.core.machine.entity.Tray
import com.torsalix.bbinstant.core.offers.entity.OfferData
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent
import com.torsalix.bbinstant.labs.plower.events.ProductInfoEvent
import com.torsalix.bbinstant.ui.BBInstantActivity
import com.torsalix.bbinstant.ui.NavigationFragment
import com.torsalix.bbinstant.ui.machine.MachineFragment
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment
import com.torsalix.bbinstant.ui.widgets.Tooltip
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.moengage.core.analytics.MoEAnalyticsHelper
import java.util.Locale

/**
 * Each branch needs a different pairing: DiscoverActivity with Bundle and LinearLayout, or
 * MachineFragment with PaymentHandler and BottomSheetDialog, OfferData and Tooltip, or Tray and
 * Dialog.
 */
class DiscoverClickHandler2(target: Any?, payload: Any?, view: KeyEvent.Callback?, action: Int) : View.OnClickListener {

    val target: Any?
    val payload: Any?
    val view: KeyEvent.Callback?
    val action: Int

    init {
        this.target = target
        this.payload = payload
        this.view = view
        this.action = action
    }

    /**
     * Inside this method the bare name view is the clicked view passed in, while this.view is the
     * stored element that the branch closes or fills.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val activity = target as DiscoverActivity
                activity.showMinBalanceOffer(payload as Bundle, this.view as LinearLayout)
            }

            2 -> {
                val fragment: NavigationFragment = target as MachineFragment
                val bonus = Bundle()
                bonus.putString("deeplink", "link")
                // The payload is cast to PaymentHandler and then to PaymentMethod, and its
                // paymentState must be a PaymentBalance, or a ClassCastException is thrown here
                // before anything is shown.
                val selectedPayment = ((payload as PaymentHandler) as PaymentMethod).paymentState as PaymentBalance
                bonus.putString("paymentType", selectedPayment.paymentType.getKey())
                val paymentFragment = PaymentFragment.newInstance(bonus)
                // A fragment that is not attached has no activity, so no payment screen appears,
                // but the bottom sheet below is still dismissed.
                val host: BBInstantActivity? = fragment.activity
                if (host != null) {
                    host.showFragment(paymentFragment)
                }
                (this.view as BottomSheetDialog).dismiss()
            }

            1 -> {
                val fragment = target as MachineFragment
                fragment.showActivationOffer(payload as OfferData)
                (this.view as Tooltip).animateOut()
            }

            else -> {
                // This branch runs for every action value other than 0, 1 and 2.
                val fragment = target as MachineFragment
                val tray = payload as Tray
                val presenter = fragment.presenter
                presenter.startPayment(tray)
                // Two status codes, 8 and then 7, are recorded for the current session right after
                // payment has been started.
                PlowUtils.MachineInteractionHelper.trackMachineStatus(presenter.currentSession, 8)
                PlowUtils.MachineInteractionHelper.trackMachineStatus(presenter.currentSession, 7)
                val machine = presenter.currentSession
                val plower = Plower.getInstance()
                val machineId = machine.entity.id
                // The third argument is the first character of the tray name, for example "B" from
                // "B3"; an empty tray name makes substring throw StringIndexOutOfBoundsException.
                val event: CategorizedEvent = ProductInfoEvent(tray.product.productid, tray.product.name, tray.name.substring(0, 1), tray.name, tray.product.masterPrice, tray.product.price)
                event.eventName = "product_info_click"
                // Lowercasing uses the root locale, so the result does not depend on the device
                // language.
                event.data.put("inpage_context", "PRODUCT_INFO".lowercase(Locale.ROOT))
                event.data.put("machine_id", machineId)
                event.fillPayload()
                plower.track(event)
                MoEventManager.trackBuyProductClick(tray, presenter.location)
                val location = presenter.location
                val props = AnalyticsProperties.buildEventProperties("connected")

                props.addAttribute("source", "direct")

                // Each product attribute falls back to "NA" when the product or that field is
                // null, so a product with no price reports sku_price as "NA".
                props.addAttribute("sku_id", if (tray.getProduct()?.getProductid() == null) "NA" else tray.getProduct()?.getProductid()!!)

                props.addAttribute("sku_price", if (tray.getProduct()?.getPrice() == null) "NA" else tray.getProduct()?.getPrice()!!)

                props.addAttribute("product_name", if (tray.getProduct()?.getName() == null) "NA" else tray.getProduct()?.getName()!!)

                props.addAttribute("sku_discount", if (tray.getProduct()?.getDiscountPercentage() == null) "NA" else tray.getProduct()?.getDiscountPercentage()!!)

                props.addAttribute("location_id", location.getId())
                props.addAttribute("location_name", location.getName())
                // Only the first promotion is reported; an empty list or a null first entry adds
                // no promo attributes.
                if (tray.getPromotionEntity() != null && tray.getPromotionEntity().size > 0){
                    if (tray.getPromotionEntity()[0] != null){
                        props.addAttribute("promo_id", (tray.getPromotionEntity()[0] as PromotionEntity).getPromoId())
                        props.addAttribute("promo_name", (tray.getPromotionEntity()[0] as PromotionEntity).getPromoName())
                    }
                }
                // App.instance must already be set, because the !! throws NullPointerException
                // otherwise.
                val ctx = App.instance!!
                // The event is only sent once the analytics SDK has an instance
                MoEAnalyticsHelper.INSTANCE.trackEvent(ctx, "click_buy_product_from_pd", props)
                (this.view as Dialog).dismiss()
            }
        }
    }
}
