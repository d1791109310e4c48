/*
 * Binds a product card's views: the price text on the buy button, the discount text or promotional
 * label image, and the button's clickability and colour for each DiscoverState. Every view and
 * model field is lateinit and must be assigned before applyState or bindPriceLabels runs.
 * applyState stores the state in the buy button's tag, which DiscoverClickHandler reads to choose
 * between scanning and confirming a purchase, and it calls bindPriceLabels for states that show a
 * price. showWrongMachineError and showConnecting drive the error and progress views, and a
 * visible error text blocks the connecting indicator.
 */
package com.torsalix.bbinstant.ui.discoverability

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.core.location.entity.Location
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.utils.StringUtils
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent
import com.torsalix.bbinstant.ui.discoverability.adapters.MachineAdapter
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryModel
import com.squareup.picasso.Picasso
import com.moengage.core.analytics.MoEAnalyticsHelper

/**
 * Holds the views of a product card and binds its price labels and buy-button state.
 */
class DiscoverProductCard {
    lateinit var rootView: View
    lateinit var context: Context
    lateinit var layout: RelativeLayout
    lateinit var titleView: TextView
    lateinit var discountView: TextView
    lateinit var priceView: TextView
    lateinit var originalPriceView: TextView
    lateinit var buyButton: Button
    lateinit var productImage: ImageView
    lateinit var backImage: ImageView
    lateinit var infoImage: ImageView
    lateinit var soldOutBadge: ImageView
    lateinit var labelImage: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var errorText: TextView
    lateinit var statusText: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MachineAdapter
    /**
     * This model supplies the prices, promotions and label image used by bindPriceLabels and the
     * analytics in applyState.
     */
    lateinit var category: CategoryModel

    companion object {
        @JvmStatic
        fun computeDiscountPercent(model: CategoryModel): Long {
            // Gives the share of the master price saved, rounded to the nearest whole number:
            // master 50 and preferred 40 gives (10 / 50) × 100 = 20. A preferred price at or above
            // master gives zero or less, which callers treat as no discount.
            return java.lang.Math.round(
                ((model.masterPrice.toDouble() - model.prefferedPrice.toDouble()) /
                        model.masterPrice.toDouble()) * 100
            )
        }

        @JvmStatic
        fun buildStrikePriceText(
            masterPrice: String,
            offeredPrice: String
        ): SpannableStringBuilder {
            // With master "50" and offered "40" the text is "50 BUY 40". Both spans cover indices
            // 0 to 2, so only the master price is grey and struck through.
            val builder = SpannableStringBuilder("$masterPrice BUY $offeredPrice")
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#BABABA")), 0,
                masterPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                StrikethroughSpan(), 0, masterPrice.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return builder
        }
    }

    fun bindPriceLabels() {
        val cat = category
        val labelImg = labelImage
        val discountTxt = discountView
        val text: SpannableStringBuilder

        // A present, non-empty promotion list comes first. The overridePricing setting then
        // decides whether the first promotion's amount is shown as the offered price.
        if (cat.promotionEntity != null && cat.promotionEntity.isNotEmpty()) {
            if (PreferenceStore.getInstance().appSettings.overridePricing.toBoolean()) {
                // In the override case the visibility of the discount text and label image is left
                // as it was.
                text = buildStrikePriceText(
                    StringUtils.formatRupeeString(cat.masterPrice),
                    StringUtils.formatRupeeString(cat.promotionEntity[0].promotionAmount)
                )
            } else if (computeDiscountPercent(cat) > 0) {
                text = buildStrikePriceText(
                    StringUtils.formatRupeeString(cat.masterPrice),
                    StringUtils.formatRupeeString(cat.prefferedPrice)
                )
                discountTxt.text = "${computeDiscountPercent(cat)}% Off"
                discountTxt.visibility = View.VISIBLE
                labelImg.visibility = View.GONE
            } else {
                text = SpannableStringBuilder("BUY ${StringUtils.formatRupeeString(cat.prefferedPrice)}")
                // With no discount, the horizontal label image is loaded into labelImg in the
                // background and shown in place of the percentage text.
                Picasso.get()
                    .load(cat.horizontalLabel)
                    .into(labelImg, null)
                labelImg.visibility = View.VISIBLE
                discountTxt.visibility = View.GONE
            }
        } else if (computeDiscountPercent(cat) > 0) {
            text = buildStrikePriceText(
                StringUtils.formatRupeeString(cat.masterPrice),
                StringUtils.formatRupeeString(cat.prefferedPrice)
            )
            discountTxt.text = "${computeDiscountPercent(cat)}% Off"
            discountTxt.visibility = View.VISIBLE
            labelImg.visibility = View.GONE
        } else {
            text = SpannableStringBuilder("BUY ${StringUtils.formatRupeeString(cat.prefferedPrice)}")
            Picasso.get()
                .load(cat.horizontalLabel)
                .into(labelImg, null)
            labelImg.visibility = View.VISIBLE
            discountTxt.visibility = View.GONE
        }
        buyButton.text = text
    }

    fun applyState(newState: DiscoverState) {
        val button = buyButton
        // The tag is set before the branch, so states with no branch here are still recorded for
        // DiscoverClickHandler. Ordinals 3, 4 and any above 5 change nothing but the tag.
        button.tag = newState

        // Branches follow the declaration order of DiscoverState.
        when (newState.ordinal) {
            0 -> {
                button.isClickable = true
                button.setTextColor(
                    ContextCompat.getColor(context, R.color.dcvr_buy_enable)
                )
                bindPriceLabels()
                statusText.visibility = View.GONE

                val prod = category
                // Analytics use the first recent location, which must exist. Missing product
                // fields are sent as "NA".
                val location = PreferenceStore.getLocationStore().recentLocations[0] as Location
                val eventProps = AnalyticsProperties.buildEventProperties("connected")
                eventProps.addAttribute("source", "direct")
                eventProps.addAttribute("sku_id", prod.id ?: "NA")
                eventProps.addAttribute("sku_price", prod.price ?: "NA")
                eventProps.addAttribute("product_name", prod.name ?: "NA")
                eventProps.addAttribute("location_id", location.id)
                eventProps.addAttribute("location_name", location.name)
                // Promotion id and name are added only when a first promotion exists.
                if (prod.promotionEntity != null && prod.promotionEntity.isNotEmpty()
                    && prod.promotionEntity[0] != null
                ) {
                    eventProps.addAttribute(
                        "promo_id", prod.promotionEntity[0].promoId
                    )
                    eventProps.addAttribute(
                        "promo_name", prod.promotionEntity[0].promoName
                    )
                }
                val app = App.instance!!
                MoEAnalyticsHelper.INSTANCE.trackEvent(app, "click_buy_product_from_pd", eventProps)
            }

            1 -> {
                button.isClickable = true
                button.setTextColor(
                    ContextCompat.getColor(context, R.color.dcvr_prod_details_buy_text)
                )
                bindPriceLabels()
                statusText.visibility = View.GONE
            }

            // This state keeps the previous button text and only disables taps.
            2 -> {
                button.setTextColor(
                    ContextCompat.getColor(context, R.color.dcvr_prod_details_buy_text)
                )
                button.isClickable = false
            }

            // bindPriceLabels still updates the discount and label views before the text is
            // replaced by SOLD OUT. Nothing in this class hides soldOutBadge again.
            5 -> {
                bindPriceLabels()
                button.text = "SOLD OUT"
                button.isClickable = false
                soldOutBadge.visibility = View.VISIBLE
            }
        }
    }

    fun showWrongMachineError() {
        // The connecting views are hidden before the error text is shown. In the other order,
        // showConnecting would skip the update, since it acts only while the error text is GONE.
        showConnecting(View.GONE)
        errorText.visibility = View.VISIBLE
        // The button then takes the SCAN state, so DiscoverClickHandler launches a new scan on the
        // next tap.
        applyState(DiscoverState.SCAN)
        Plower.getInstance().track(
            AuthScreenEvent(24, 24, 15, 0).also {
                it.eventName = "browse_scanned_wrong_machine_error"
                it.fillPayload()
            }
        )
    }

    fun showConnecting(visibility: Int) {
        // While the error text is visible, calls do nothing, so neither the progress bar nor the
        // status text changes.
        if (errorText.visibility == View.GONE) {
            progressBar.visibility = visibility
            statusText.text = "Connecting.."
            statusText.visibility = visibility
        }
    }
}
