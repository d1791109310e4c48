/*
 * Serves the machine screen in three ways, all through the `MachineFragment` it holds. First, it
 * receives activity results; the constructor `kind` picks whether the result is a Bluetooth
 * permission map or the result of the Bluetooth enable request. Second, it handles tray taps in
 * one of two ways: a yes/no purchase confirmation dialog, or a product-detail dialog built by hand
 * with prices, promotion and dietary icon, whose buy button follows the live connection state.
 * Third, `refresh` re-subscribes the presenter to its events.
 */
package com.torsalix.bbinstant.ui.machine

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.analytics.moengage.MoEventManager
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.io.events.ConnectionState
import com.torsalix.bbinstant.core.io.events.EventHub
import com.torsalix.bbinstant.core.machine.entity.Tray
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer
import com.torsalix.bbinstant.core.offers.ClickActionListener
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.utils.StringUtils
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent
import com.torsalix.bbinstant.labs.plower.events.ProductInfoEvent
import com.torsalix.bbinstant.ui.discoverability.CheckoutDialogClickListener
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler2
import com.torsalix.bbinstant.ui.referral.RefreshListener
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * The `kind` must match the launcher this callback is registered with, since each branch casts
 * `result` to a fixed type and a mismatch throws `ClassCastException`.
 */
class MachineResultHandler(
    val fragment: MachineFragment,
    val kind: Int
) : ActivityResultCallback<Any?>, RefreshListener {

    // Kind 1 receives the Bluetooth permission results, any other kind the Bluetooth enable request result
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                // A permission absent from the map reads as null, which fails the `== true` checks
                // below and is treated as denied.
                @Suppress("UNCHECKED_CAST") val permissions = result as MutableMap<String, Boolean>
                // All three permissions must be granted. For example, BLUETOOTH and
                // BLUETOOTH_CONNECT granted with BLUETOOTH_SCAN denied shows the toast and
                // refreshes nothing.
                if (permissions[Manifest.permission.BLUETOOTH] == true
                    && permissions[Manifest.permission.BLUETOOTH_SCAN] == true
                    && permissions[Manifest.permission.BLUETOOTH_CONNECT] == true
                ) {
                    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    // A device with no adapter also enters this branch. There it only changes the
                    // loading text, because the check below finds no adapter and so launches no
                    // intent.
                    if (!(bluetoothAdapter != null && bluetoothAdapter.isEnabled)) {
                        fragment.loadingMessageText.text = "Please wait…"
                        val mAdapter = BluetoothAdapter.getDefaultAdapter()
                        if (mAdapter != null && !mAdapter.isEnabled) {
                            val enableBtIntent =
                                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            // The user's answer comes back through whatever callback the fragment
                            // registered for `activityLauncher`, not through this branch.
                            fragment.activityLauncher.launch(enableBtIntent)
                        }
                    } else {
                        // Bluetooth is already on, so the trays are reloaded straight away and the
                        // shimmer state is set to 1.
                        fragment.presenter.refreshTrays()
                        fragment.setShimmerState(1)
                    }
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.grant_ble_permission,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            else -> {
                result as ActivityResult
                // Only an accepted enable request reloads the trays. A cancelled request leaves
                // the screen as it is.
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.presenter.refreshTrays()
                }
            }
        }
    }

    /**
     * `isConfirmationRequired` chooses between the confirmation dialog and the product-detail
     * dialog. Both paths end at the `trackBuyProductClick` call at the bottom, unless the early
     * return below is taken.
     */
    fun onTrayClicked(tray: Tray, isConfirmationRequired: Boolean, connected: Boolean) {
        val presenter = fragment.presenter

        if (isConfirmationRequired) {
            // The elvis `return` leaves the whole method, so a fragment that is not attached also
            // skips the final `trackBuyProductClick`.
            val context: Context = fragment.activity ?: return

            val builder = AlertDialog.Builder(context, R.style.DialogTheme)
            builder.setTitle("Confirmation")
            builder.setMessage("Are you sure you want to buy the product?")
            // Payment starts only from this Yes handler, which carries the tray and the connection
            // flag.
            builder.setPositiveButton(
                "Yes", BuyConfirmListener(fragment, tray, connected)
            )

            builder.setNegativeButton(
                "No",
                CheckoutDialogClickListener(fragment, 1)
            )
            // `show()` does not block, so the tracking below runs as soon as the dialog appears,
            // before the user answers.
            builder.create().show()

            // Only a non-empty tray records the "buy_now_click" event and the machine-status code
            // of 8.
            if (!tray.isEmpty) {
                val machine = presenter.currentSession
                // The third argument is the first character of the tray name, so "A3" gives "A".
                // An empty name makes `substring(0, 1)` throw.
                val event = ProductInfoEvent(
                    tray.product.productid,
                    tray.product.name,
                    tray.name.substring(0, 1),
                    tray.name,
                    tray.product.masterPrice,
                    tray.product.price
                )
                event.eventName = "buy_now_click"
                // Gives "product_list" whatever the device language.
                event.data.put("inpage_context", "PRODUCT_LIST".lowercase(Locale.ROOT))
                event.data.put("machine_id", machine.entity.id)
                // Called after the extra data entries are put, so they are already present when
                // the payload is filled.
                event.fillPayload()
                val plower: Plower = Plower.getInstance()
                plower.track(event)
                PlowUtils.MachineInteractionHelper.trackMachineStatus(
                    presenter.currentSession,
                    8
                )
            }
        } else {
            // This one flag drives both the buy button's enabled state and the
            // CONNECTED/NOT_CONNECTED label sent to analytics.
            val isEnabled = fragment.currentRusksState
            val activity = fragment.activity
            // With no activity, no dialog is built, but the "product_info" event and the final
            // buy-click tracking still run.
            if (activity != null) {
                val dialog = Dialog(activity)
                val app = App.instance!!
                val manager = BuyButtonController()
                // The controller listens for `ConnectionState` events on the shared bus. The
                // subscription handle is stored on the controller, which also receives the buy
                // button below.
                manager.disposable = EventHub.getInstance().bus.observable.ofType(ConnectionState::class.java)
                    .subscribe(DispatchingConsumer(manager, 8))
                val view = LayoutInflater.from(app)
                // Inflated with the application context and a null root, so layout parameters on
                // the layout's root element are not applied.
                val v =
                    view.inflate(R.layout.layout_product_detail, null)
                manager.context = app
                // Each `!!` throws if the layout lacks that view id.
                val tvName = v.findViewById<TextView>(R.id.text_name)!!
                val tvDiscount = v.findViewById<TextView>(R.id.text_discount)!!
                val btnBuy = v.findViewById<Button>(R.id.btn_buy)!!
                manager.button =btnBuy
                val iv_dietary = v.findViewById<ImageView>(R.id.iv_dieatry)!!
                val ivImage = v.findViewById<ImageView>(R.id.image)!!
                val ivBanner = v.findViewById<ImageView>(R.id.iv_banner)!!
                val ivClose = v.findViewById<ImageView>(R.id.iv_close)!!
                val tvOfferPrice = v.findViewById<TextView>(R.id.tv_promo_pd_offer_price)!!
                val tvTC = v.findViewById<TextView>(R.id.tv_promo_pd_offer_price_tc)!!
                val ivLayout = v.findViewById<RelativeLayout>(R.id.rl_promo_pd_offer)!!
                val ivPdPromo = v.findViewById<ImageView>(R.id.iv_promo_pd_level)!!
                val tvDiscountPromo =
                    v.findViewById<TextView>(R.id.tv_promo_pd_level_discount)!!
                val context = fragment
                // Both views start hidden and are shown only when a discount or a known dietary
                // type is found later.
                tvDiscount.visibility = View.GONE
                iv_dietary.visibility = View.GONE
                val window = dialog.window
                val color = App.instance!!.resources.getColor(android.R.color.transparent)
                window!!.setBackgroundDrawable(ColorDrawable(color))
                var basePriceInfo = ""
                val appSettings = PreferenceStore.getInstance().appSettings
                // The unit-price text is built only when the setting allows it. A first promotion
                // marked per-unit takes priority; if that promotion lacks a base price or
                // magnitude, the result is empty and does not fall back to the product. For
                // example, base price "50" with magnitude "100g" gives "(" + formatted 50 +
                // "/100g)".
                if (appSettings.shouldDisplayBasePrice()) {
                    basePriceInfo = if (tray.promotionEntity != null && tray.promotionEntity.size > 0
                        && tray.promotionEntity[0].isPerUnitPdPage
                    ) {
                        val tempPromoEntity = tray.promotionEntity[0]
                        if (!TextUtils.isEmpty(tempPromoEntity.basePrice) && !TextUtils.isEmpty(
                                tempPromoEntity.magnitude
                            )
                        ) {
                            "(" + StringUtils.formatRupeeString(tempPromoEntity.basePrice) + "/" + tempPromoEntity.magnitude + ")"
                        } else {
                            ""
                        }
                    } else if (!TextUtils.isEmpty(tray.product.basePrice) && !TextUtils.isEmpty(
                            tray.product.magnitude
                        ) && tray.product.isPerUnitPdPage
                    ) {
                        "(" + StringUtils.formatRupeeString(tray.product.basePrice) + "/" + tray.product.magnitude + ")"
                    } else {
                        ""
                    }
                }
                val tempIndex = tray.product.name + "\n" + basePriceInfo
                // The name gets a second line only when unit-price text was built.
                val index = if (TextUtils.isEmpty(basePriceInfo)) tray.product.name else tempIndex
                tvName.setText(index)
                val img = tray.product.image
                Picasso.get().load(img)
                    .into(ivImage, null)
                // The dietary type is matched case-insensitively. Any other value gives -1, which
                // leaves the icon hidden.
                val resId =
                    if ("veg".equals(tray.product.dietaryType, ignoreCase = true)) R.drawable.ic_dietary_veg
                else if ("non-veg".equals(
                        tray.product.dietaryType,
                        ignoreCase = true
                    )
                ) R.drawable.ic_dietary_nonveg else -1
                if (-1 != resId) {
                    iv_dietary.setImageResource(resId)
                    iv_dietary.visibility = View.VISIBLE
                }

                // With a promotion, the offer block shows its terms and subtitle and the
                // horizontal label is hidden. Without one, the label image is loaded instead.
                if (tray.promotionEntity != null && tray.promotionEntity.size > 0) {
                    ivLayout.visibility = View.VISIBLE
                    tvTC.text = tray.promotionEntity[0].termsAndCondition
                    tvOfferPrice.text = tray.promotionEntity[0].subTitle
                    ivPdPromo.visibility = View.GONE
                } else {
                    ivLayout.visibility = View.GONE
                    Picasso.get().load(tray.product.horizontalLabel)
                        .into(ivPdPromo, null)
                    ivPdPromo.visibility = View.VISIBLE
                }
                if (tray.promotionEntity != null && tray.promotionEntity.size > 0) {
                    // `parseBoolean` is true only for "true" in any letter case. A null or any
                    // other value selects the discount-based pricing below.
                    if (java.lang.Boolean.parseBoolean(
                            PreferenceStore.getInstance().appSettings.overridePricing
                        )
                    ) {
                        val _price = StringUtils.formatRupeeString(tray.product.masterPrice)
                        val promoPrice =
                            StringUtils.formatRupeeString(tray.promotionEntity[0].promotionAmount)
                        // Shows the master price struck through against the first promotion's
                        // amount.
                        val strikePrice = MachineProductAdapter.buildStrikethroughPrice(_price, promoPrice)
                        btnBuy.text = strikePrice
                    } else {
                        // With a discount, for example `discountPercentage` 20, the button shows
                        // master price against `price` and the badge reads "20% Off".
                        if (tray.product.discountPercentage > 0) {
                            val price = StringUtils.formatRupeeString(tray.product.masterPrice)
                            val discountedPrice = StringUtils.formatRupeeString(tray.product.price)
                            val strikePrice = MachineProductAdapter.buildStrikethroughPrice(price, discountedPrice)
                            btnBuy.text = strikePrice
                            tvDiscountPromo.text =
                                tray.product.discountPercentage.toString() + "% Off"
                            tvDiscountPromo.visibility = View.VISIBLE
                            ivPdPromo.visibility = View.GONE
                        } else {
                            val str = "BUY " + StringUtils.formatRupeeString(tray.product.price)
                            btnBuy.text = str
                            // This shows the horizontal label again, even though the promotion
                            // branch above hid it.
                            Picasso.get().load(tray.product.horizontalLabel)
                                .into(ivPdPromo, null)
                            ivPdPromo.visibility = View.VISIBLE
                        }
                    }
                } else {
                    if (tray.product.discountPercentage > 0) {
                        val price = StringUtils.formatRupeeString(tray.product.masterPrice)
                        val discountedPrice = StringUtils.formatRupeeString(tray.product.price)
                        val strikePrice = MachineProductAdapter.buildStrikethroughPrice(price, discountedPrice)
                        btnBuy.text = strikePrice
                        tvDiscountPromo.text = tray.product.discountPercentage.toString() + "% Off"
                        tvDiscountPromo.visibility = View.VISIBLE
                        ivPdPromo.visibility = View.GONE
                    } else {

                        val str = "BUY " + StringUtils.formatRupeeString(tray.product.price)
                        btnBuy.text = str
                        Picasso.get().load(tray.product.horizontalLabel)
                            .into(ivPdPromo, null)
                        ivPdPromo.visibility = View.VISIBLE
                    }
                }
                // A quantity below 1 overrides whatever price text was set with "SOLD OUT" and
                // disables buying, whatever the connection state.
                if (StringUtils.parseIntSafe(tray.quantity) < 1) {
                    btnBuy.text = "SOLD OUT"
                    manager.setBuyEnabled(false)
                    btnBuy.setTextColor(btnBuy.resources.getColor(R.color.primary_text_color))
                } else {
                    manager.setBuyEnabled(isEnabled)
                }
                dialog.setContentView(v)
                val locationEntity = presenter.location
                val connectionStatus =
                    if (isEnabled) "CONNECTED" else "NOT_CONNECTED"
                val unitArg = AnalyticsProperties.buildEventProperties(connectionStatus)
                    .addAttribute("sku_id", tray.product?.productid ?: "NA")
                    .addAttribute("sku_price", tray.product?.price ?: "NA")
                    .addAttribute("sku_discount", tray.product?.discountPercentage ?: "NA")
                    .addAttribute("location_id", locationEntity.id)
                    .addAttribute("location_name", locationEntity.name)
                // Promotion id and name are added only when the first promotion entry exists and
                // is non-null.
                if (tray.promotionEntity != null && tray.promotionEntity.size > 0 && tray.promotionEntity[0] != null) {
                    unitArg.addAttribute("promo_id", tray.promotionEntity[0].promoId)
                    unitArg.addAttribute("promo_name", tray.promotionEntity[0].promoName)
                }
                MoEAnalyticsHelper.INSTANCE.trackEvent(app, "view_product_detail", unitArg)

                btnBuy.setOnClickListener(
                    DiscoverClickHandler2(
                        context,
                        tray,
                        dialog,
                        3
                    )
                )
                // The close icon's action goes through `ClickActionListener` with the dialog and
                // kind 15.
                ivClose.setOnClickListener(
                    ClickActionListener(
                        dialog,
                        15
                    )
                )
                val displayMetrics = DisplayMetrics()
                val temp = context.activity!!.windowManager.defaultDisplay
                temp.getMetrics(displayMetrics)
                // The dialog is sized to fractions of the screen, so a 1080x2400 display gives
                // 864x1080 pixels.
                val dialogWidth: Int = (displayMetrics.widthPixels * 0.80).toInt()
                val dialogHeight: Int = (displayMetrics.heightPixels * 0.45).toInt()

                // Set after `setContentView` and before `show()`, so the dialog opens at this
                // size.
                dialog.window!!.setLayout(dialogWidth, dialogHeight)
                dialog.show()
            }
            // Recorded on every non-confirmation tap, whether or not a dialog was shown.
            var plower = Plower.getInstance()
            val event = AuthScreenEvent(14, 1, 4, 0)
            // Lowercasing with `Locale.ROOT` gives "product_info" whatever the device language.
            event.eventName = "PRODUCT_INFO".lowercase(Locale.ROOT)
            event.fillPayload()
            plower.track(event)
        }

        // Shared by both paths and reached after either dialog has been requested.
        MoEventManager.trackBuyProductClick(tray, presenter.location)
    }

    override fun refresh() {
        // Called as a `RefreshListener`, so each refresh re-subscribes the presenter to its
        // events.
        fragment.presenter.subscribeToEvents()
    }
}
