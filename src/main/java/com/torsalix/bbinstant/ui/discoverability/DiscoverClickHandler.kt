/*
 * Turns a click into one of fourteen actions chosen by kind: values 0 to 12 each have a branch and
 * any other value takes the last one. Each branch casts target to the screen or holder type it
 * expects and payload to its data, so whoever builds the handler must pair all three. The actions
 * are: a QR scan or purchase confirmation on the discover screen, both with analytics; showing
 * minimum-balance sheets and popups; a balance refresh; the showcase tutorial; forwarding a
 * payment option tap; and one shared wallet unlink flow used by kinds 8 and up.
 */
package com.torsalix.bbinstant.ui.discoverability

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent
import com.torsalix.bbinstant.labs.plower.events.ProductInfoEvent
import com.torsalix.bbinstant.ui.common.QRScanActivity
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryModel
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData
import com.torsalix.bbinstant.ui.invoice.ThankyouActivity
import com.torsalix.bbinstant.ui.machine.MachineFragment
import com.torsalix.bbinstant.ui.machine.MinBalanceOfferSheet
import com.torsalix.bbinstant.ui.payments.LowBalanceAlertSheet
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment
import com.torsalix.bbinstant.ui.payments.list.adapter.PaymentOptionHolder
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity
import com.torsalix.bbinstant.ui.payments.wallet.GenericWalletItem
import com.torsalix.bbinstant.ui.payments.wallet.WalletPaymentCallback
import com.torsalix.bbinstant.ui.payments.wallet.ZetaSodexoWalletItem
import com.torsalix.bbinstant.ui.payments.wallet.ZetaWalletItem
import com.torsalix.bbinstant.ui.payments.wallet.ZetaSodexoWalletConsumer
import com.torsalix.bbinstant.ui.payments.wallet.ZetaWalletConsumer
import com.torsalix.bbinstant.ui.payments.wallet.WalletStateConsumer
import com.torsalix.bbinstant.ui.payments.wallet.LazyPayWalletPresenter
import com.torsalix.bbinstant.ui.payments.wallet.PaytmWalletConsumer
import com.torsalix.bbinstant.ui.payments.wallet.DefaultWalletPage
import com.torsalix.bbinstant.ui.showcase.ShowCaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.integration.android.IntentIntegrator
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.radius.RadiusLayout

/**
 * Click listener shared by several screens: [kind] selects the action,
 * [target] is the owning screen and [payload] the data the action needs.
 */
class DiscoverClickHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val data = payload
        val host = target
        // A target or payload of the wrong type fails with ClassCastException only when the click
        // happens, not when the handler is built.
        when (kind) {
            0 -> {
                val activity = host as DiscoverActivity
                // The buy button's tag, set by DiscoverProductCard.applyState, picks the action.
                // Any tag other than SCAN or BUY makes this branch do nothing.
                if (view.tag == DiscoverState.SCAN) {
                    // The integrator starts QRScanActivity for a result, so the scanned code comes
                    // back through the activity's result callback, not here. Only QR codes are
                    // accepted, and orientation stays locked during the scan.
                    val integrator = IntentIntegrator(activity)
                    integrator.setDesiredBarcodeFormats(listOf<String>("QR_CODE"))
                    integrator.setBeepEnabled(true)
                    integrator.setOrientationLocked(true)
                    integrator.setCameraId(0)
                    integrator.setCaptureActivity(QRScanActivity::class.java)
                    integrator.initiateScan()

                    // Analytics are sent after the scan launches. They take the product id, name
                    // and both prices from the CategoryModel payload.
                    val plower = Plower.getInstance()
                    val model = data as CategoryModel
                    model.category
                    val productName = model.name
                    val productId = model.id
                    val masterPrice = model.masterPrice
                    val preferredPrice = model.prefferedPrice
                    val event = ProductInfoEvent(productId, productName, "", "", masterPrice, preferredPrice)
                    event.eventName = "browse_product_description_scan_buy_clicked"
                    // The context is lowercased before it is stored, so the event carries
                    // browse_scan_button_click.
                    event.data["inpage_context"] = "BROWSE_SCAN_BUTTON_CLICK".lowercase()
                    event.fillPayload()
                    plower.track(event)
                } else if (view.tag == DiscoverState.BUY) {
                    // Opening a tray needs a confirmation: the Yes listener carries the checkout
                    // and No only dismisses the dialog.
                    val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
                    builder.setTitle("Confirmation")
                    // Only the first character of the tray name is shown, so a tray named "B2"
                    // appears as "TrayB".
                    val machineTray = activity.tray.name[0]
                    val machine = activity.selectedMachine
                    // Html.fromHtml renders the tray and machine part in bold.
                    builder.setMessage(Html.fromHtml("Open <b>Tray$machineTray from ${machine.friendlyName}</b> to buy this product?"))
                    builder.setPositiveButton("Yes", CheckoutDialogClickListener(activity, 0))
                    val noClickListener = DismissClickListener(0)
                    builder.setNegativeButton("No", noClickListener)
                    builder.create().show()

                    val mct = activity.category
                    val plower = Plower.getInstance()
                    mct.id
                    val machineId = machine.id
                    mct.name
                    mct.masterPrice
                    mct.price
                    // This event sends empty product fields and names the purchase only by the
                    // selected machine's id.
                    val trackEvent = ProductInfoEvent("", "", "", "", "", "")
                    trackEvent.eventName = "browse_product_description_buy_clicked"
                    trackEvent.data["inpage_context"] = "BROWSE_BUY_NOW_CLICK".lowercase()
                    trackEvent.data["machine_id"] = machineId
                    trackEvent.fillPayload()
                    plower.track(trackEvent)
                }
            }

            1 -> {
                val thankyouActivity = host as ThankyouActivity
                // The activity receives the Bundle payload and its own minBalanceBar, and builds
                // the sheet itself.
                thankyouActivity.showMinBalanceSheet(data as Bundle, thankyouActivity.minBalanceBar)
            }

            2 -> {
                val machineFragment = host as MachineFragment
                (data as BottomSheetDialog).dismiss()
                // The sheet is dismissed before the balance refresh for the presenter's location
                // starts.
                val instance = PaymentManager.getInstance()
                // The refresh is keyed by the id of the location held by the fragment's presenter.
                val location = machineFragment.presenter.location
                instance.refreshBalance(location.id)
            }

            3 -> {
                val machineFragment = host as MachineFragment
                val dmbBar = machineFragment.dmbBar
                // dmbBar is asserted non-null, so this kind must only fire after the fragment has
                // created that bar. The Bundle payload may be null.
                machineFragment.showMinBalanceOfferSheet(data as Bundle?, dmbBar!!)
            }

            4 -> {
                val machineFragment = host as MachineFragment
                // The showcase preference is written false before ShowCaseActivity starts, so the
                // write happens even if the user leaves the showcase early.
                Plower.getInstance().track(AuthScreenEvent(1, 11, 8))
                PreferenceStore.getInstance()
                    .putBoolean("SHOULD_SHOW_CASE_APPEAR", false)
                val fragActivity = machineFragment.requireActivity()
                // Starting from the fragment sends the result with request code 1111 to the
                // fragment's onActivityResult. The Snackbar payload is dismissed only after the
                // launch.
                machineFragment.startActivityForResult(
                    Intent(fragActivity, ShowCaseActivity::class.java),
                    1111
                )
                (data as Snackbar).dismiss()
            }

            5 -> {
                val alertSheet = host as LowBalanceAlertSheet
                // dmbDays is asserted non-null below and converted to Int to index the word list.
                val minBalOfferData = data as MinBalanceOfferData
                val dmbDays = minBalOfferData.dmbDays
                val popupBuilder = Balloon.Builder(alertSheet.context!!)
                popupBuilder.setLayout(R.layout.popup_min_balance)
                popupBuilder.setArrowSize(10)
                popupBuilder.setArrowOrientation(ArrowOrientation.TOP)
                popupBuilder.setArrowPosition(0.5f)
                popupBuilder.setCornerRadius(4.0f)
                popupBuilder.setBackgroundColor(ContextCompat.getColor(alertSheet.context!!, R.color.dcvr_prod_black))
                // Tying the balloon to the sheet's view lifecycle lets the library dismiss it when
                // that view is destroyed.
                popupBuilder.setLifecycleOwner(alertSheet.viewLifecycleOwner)
                popupBuilder.setDismissWhenTouchOutside(true)
                val balloon = popupBuilder.build()
                val anchorView = alertSheet.minBalanceMoreIcon
                // The content view is cast to RadiusLayout and tv_dmb_ballon is asserted present,
                // so the popup layout must provide that TextView.
                val txtBalloon = (balloon.getContentView() as RadiusLayout).findViewById<TextView>(R.id.tv_dmb_ballon)!!
                val daysArray = alertSheet.resources.getStringArray(R.array.text_nums)
                txtBalloon.text = alertSheet.getString(
                    R.string.dmb_popup_msg,
                    if (dmbDays!!.toInt() < daysArray.size) daysArray[dmbDays.toInt()] else "Some"
                )
                if (!balloon.isShowing) {
                    // Posting to the anchor's message queue delays the show until the current work
                    // finishes, so the anchor is laid out before the balloon aligns below it.
                    anchorView.post { balloon.showAlignBottom(anchorView, 0, 0) }
                }
            }

            6 -> {
                val paymentFragment = host as PaymentFragment
                paymentFragment.footer
                // The isAdded check keeps a second tap from showing the shared sheet twice. Its
                // arguments are replaced only when it is not already on screen.
                val minBalanceSheet = MinBalanceOfferSheet.getInstance()
                if (!minBalanceSheet.isAdded) {
                    minBalanceSheet.setArguments(data as Bundle?)
                    minBalanceSheet.show(paymentFragment.fragmentManager!!, "NA")
                }
                // The footer is hidden on every tap, even when the sheet was already showing.
                // footer is asserted non-null.
                paymentFragment.footer!!.visibility = View.GONE
            }

            7 -> {
                val paymentOptionHolder = host as PaymentOptionHolder
                // The holder's listener wrapper may hold no inner listener, and then the tap is
                // ignored.
                val listener = paymentOptionHolder.listener.listener
                if (listener != null) {
                    // The item comes from the tag of the payload view. The clicked view is passed
                    // separately as the first argument.
                    listener.onItemClick(view, (data as View).tag as PaymentItem?)
                }
            }

            // Kinds 8 and above share one unlink flow: dismiss the confirmation sheet, show
            // loading on the WalletActivity, then unlink on the schedulers from
            // SingleSchedulerTransformer. In subscribe, the first consumer takes success and the
            // second takes the error. The Disposable goes into the owner's disposables so the
            // owner can dispose it.
            8 -> {
                val genericWalletItem = host as GenericWalletItem
                (data as BottomSheetDialog).dismiss()
                (genericWalletItem.activity as WalletActivity).showLoading(1)
                genericWalletItem.disposables.add(genericWalletItem.paymentMethod.unlink().compose<Any>(SingleSchedulerTransformer(1)).subscribe(
                    WalletPaymentCallback(genericWalletItem, 2),
                    WalletPaymentCallback(genericWalletItem, 3)
                ))
            }

            9 -> {
                val lazyPayWalletPresenter = host as LazyPayWalletPresenter
                (data as BottomSheetDialog).dismiss()
                (lazyPayWalletPresenter.activity as WalletActivity).showLoading(1)
                // The same flow for LazyPay uses the presenter's paymentHandler, with
                // WalletStateConsumer built with 2 for success and 3 for error.
                lazyPayWalletPresenter.disposables.add(lazyPayWalletPresenter.paymentHandler.unlink().compose<Any>(SingleSchedulerTransformer(1)).subscribe(
                    WalletStateConsumer(lazyPayWalletPresenter, 2),
                    WalletStateConsumer(lazyPayWalletPresenter, 3)
                ))
            }

            10 -> {
                val defaultWalletPage = host as DefaultWalletPage
                (data as BottomSheetDialog).dismiss()
                (defaultWalletPage.activity as WalletActivity).showLoading(1)
                // Here the consumers are built with 1 for success and 2 for error, unlike the
                // other wallet branches.
                defaultWalletPage.disposables.add(defaultWalletPage.paymentHandler.unlink().compose<Any>(SingleSchedulerTransformer(1)).subscribe(
                    PaytmWalletConsumer(defaultWalletPage, 1),
                    PaytmWalletConsumer(defaultWalletPage, 2)
                ))
            }

            11 -> {
                // Kinds 11 and 12 both need a ZetaWalletItem target and run the same steps.
                val giftCardWalletPage = host as ZetaWalletItem
                (data as BottomSheetDialog).dismiss()
                (giftCardWalletPage.activity as WalletActivity).showLoading(1)
                giftCardWalletPage.disposables.add(giftCardWalletPage.paymentMethod.unlink().compose<Any>(SingleSchedulerTransformer(1)).subscribe(
                    ZetaWalletConsumer(giftCardWalletPage, 2),
                    ZetaWalletConsumer(giftCardWalletPage, 3)
                ))
            }

            12 -> {
                val zetaWalletItem = host as ZetaWalletItem
                (data as BottomSheetDialog).dismiss()
                (zetaWalletItem.activity as WalletActivity).showLoading(1)
                zetaWalletItem.disposables.add(zetaWalletItem.paymentMethod.unlink().compose<Any>(SingleSchedulerTransformer(1)).subscribe(
                    ZetaWalletConsumer(zetaWalletItem, 2),
                    ZetaWalletConsumer(zetaWalletItem, 3)
                ))
            }

            else -> {
                // Every kind not matched above, negative values included, lands here and needs a
                // ZetaSodexoWalletItem target and a BottomSheetDialog payload.
                val zetaSodexoWalletItem = host as ZetaSodexoWalletItem
                (data as BottomSheetDialog).dismiss()
                (zetaSodexoWalletItem.activity as WalletActivity).showLoading(1)
                zetaSodexoWalletItem.disposables.add(zetaSodexoWalletItem.paymentMethod.unlink().compose<Any>(SingleSchedulerTransformer(1)).subscribe(
                    ZetaSodexoWalletConsumer(zetaSodexoWalletItem, 2),
                    ZetaSodexoWalletConsumer(zetaSodexoWalletItem, 3)
                ))
            }
        }
    }
}
