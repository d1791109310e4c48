/*
 * Serves as the single click listener for several RecyclerView adapters, choosing what to do by an
 * action code and acting on the row at a stored position. A category row builds and shows a
 * product-details dialog on the discover screen. It fills that dialog with stocked machines, price
 * text and promotion views, and starts a background load that stops when the dialog is dismissed.
 * A tab row moves the selected-tab flag and switches the shown category. An FAQ row toggles
 * expansion, and a rating tag toggles selection and keeps the activity's selected-tag count in
 * step. Any other code treats the row as a banner, opens its URL in a web view and records the
 * click.
 */
package com.torsalix.bbinstant.ui.discoverability.adapters

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2
import com.torsalix.bbinstant.core.location.entity.Location
import com.torsalix.bbinstant.core.machine.entity.PromotionEntity
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import com.torsalix.bbinstant.core.utils.StringUtils
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent
import com.torsalix.bbinstant.labs.plower.events.ProductInfoEvent
import com.torsalix.bbinstant.ui.discoverability.DiscoverActivity
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickListener
import com.torsalix.bbinstant.ui.discoverability.DiscoverProductCard
import com.torsalix.bbinstant.ui.discoverability.DiscoverState
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryModel
import com.torsalix.bbinstant.ui.help.BBIAppFaq
import com.torsalix.bbinstant.ui.help.FaqAdapter
import com.torsalix.bbinstant.ui.invoice.BannerClickWebView
import com.torsalix.bbinstant.ui.invoice.RatingActivity
import com.torsalix.bbinstant.ui.invoice.adapters.BannerImageAdapter
import com.torsalix.bbinstant.ui.invoice.adapters.RatingButtonsAdapter
import com.torsalix.bbinstant.ui.invoice.entity.RatingTypes
import com.example.example.Banner
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.squareup.picasso.Picasso
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Locale

/**
 * The position is the row index captured when the listener is created, and every branch reads the
 * adapter's current list at that index.
 */
class AdapterClickListener(target: RecyclerView.Adapter<*>?, arg1: Int, arg2: Int) : View.OnClickListener {

    val owner: RecyclerView.Adapter<*>?
    val position: Int
    val action: Int

    init {
        owner = target
        this.position = arg1
        action = arg2
    }

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The adapter's context must be a DiscoverActivity, which is also cast to
                // DiscoveryItemMarker.
                val adapter = owner as CategoryAdapter
                val c = adapter.context
                val categories = adapter.items
                val marker = c as DiscoveryItemMarker
                val category = categories[position] as CategoryModel
                val analyser = marker as DiscoverActivity
                val plower = Plower.getInstance()
                category.category
                // A category has no tray, so the two tray-name arguments are empty strings.
                val event: CategorizedEvent = ProductInfoEvent(category.id, category.name, "", "", category.masterPrice, category.prefferedPrice)
                event.eventName = "browse_product_click"
                event.data.put("inpage_context", "CATEOGRY_PRODUCT_SELECTED".lowercase(Locale.ROOT))
                event.fillPayload()
                plower.track(event)

                // Each click creates a new Dialog and stores it on the activity, which later code
                // reads back through analyser.dialog.
                analyser.dialog = Dialog(analyser)
                val card = DiscoverProductCard()
                card.context = analyser
                // The layout is inflated with no parent, so its root layout size is not applied;
                // the dialog window size is set further down with setLayout.
                val root = LayoutInflater.from(analyser).inflate(R.layout.layout_discov_prod_details, null)
                // Every lookup uses !!, so a missing view id throws NullPointerException before
                // the dialog is shown.
                card.titleView = root.findViewById<TextView>(R.id.tv_discov_details_prd_name)!!
                card.recyclerView = root.findViewById<RecyclerView>(R.id.rcl_discov_item_mac_list)!!
                card.productImage = root.findViewById<ImageView>(R.id.iv_dicove_details_img)!!
                card.backImage = root.findViewById<ImageView>(R.id.iv_discov_details_close)!!
                val buyButton = root.findViewById<Button>(R.id.btn_discov_buy)!!
                card.buyButton = buyButton
                card.errorText = root.findViewById<TextView>(R.id.tv_discov_wrong_mac)!!
                card.progressBar = root.findViewById<ProgressBar>(R.id.pb_discov_prod_details)!!
                card.statusText = root.findViewById<TextView>(R.id.tv_discov_connecting)!!
                card.infoImage = root.findViewById<ImageView>(R.id.iv_discov_details_dieatry)!!
                card.layout = root.findViewById<RelativeLayout>(R.id.rl_promo_pd_disc_offer)!!
                card.discountView = root.findViewById<TextView>(R.id.tv_promo_disc_pd_level_discount)!!
                card.labelImage = root.findViewById<ImageView>(R.id.iv_promo_disc_pd_level)!!
                card.priceView = root.findViewById<TextView>(R.id.tv_promo_pd_disc_offer_price)!!
                card.originalPriceView = root.findViewById<TextView>(R.id.tv_promo_pd_disc_offer_price_tc)!!
                card.soldOutBadge = root.findViewById<ImageView>(R.id.iv_discov_pd_divider)!!
                // The buy button starts tagged with the SCAN state.
                buyButton.tag = DiscoverState.SCAN
                card.rootView = root
                // The card is stored on the activity here, and the steps below read it back as
                // machineController and productCard.
                analyser.machineController = card

                val machineAdapter = MachineAdapter()
                machineAdapter.trays = ArrayList<Any?>()
                machineAdapter.machines = ArrayList<Any?>()
                machineAdapter.context = analyser
                // Only machines with at least one stocked tray are listed
                val iterator = category.machineInfoList.iterator()
                // available is the same list object as machineAdapter.trays, so the qualifying
                // machines end up in trays and are then copied into machines.
                val available = machineAdapter.trays
                while (iterator.hasNext()) {
                    val machine = iterator.next()
                    val trays = machine.trayInfoList
                    for (i in trays.indices) {
                        // The break adds each machine at most once: tray quantities [0, 2] add it
                        // once, while [0, 0] skip it.
                        if (trays[i].quantity.toInt() > 0) {
                            available.add(machine)
                            break
                        }
                    }
                }
                machineAdapter.machines.addAll(available)

                val window = analyser.dialog.window!!
                val color = App.instance!!.resources.getColor(android.R.color.transparent)
                // The window background is made transparent, so only the inflated layout is drawn.
                window.setBackgroundDrawable(ColorDrawable(color))
                val dialog = analyser.dialog
                val productCard = analyser.machineController
                productCard.category = category
                // The per-unit price suffix is built only when the app settings enable base
                // prices.
                val shouldDisplayBasePrice = PreferenceStore.getInstance().appSettings.shouldDisplayBasePrice()
                var basePriceText = ""
                if (shouldDisplayBasePrice) {
                    // A first promotion flagged isPerUnitPdPage takes priority over the category's
                    // own base price. Either source needs both basePrice and magnitude to be
                    // non-empty, so basePrice "50" with magnitude "100g" gives "(" + formatted 50
                    // + "/100g)".
                    if (productCard.category.promotionEntity != null && productCard.category.promotionEntity.size > 0
                            && productCard.category.promotionEntity[0] != null
                            && (productCard.category.promotionEntity[0] as PromotionEntity).isPerUnitPdPage) {
                        val entity = productCard.category.promotionEntity[0] as PromotionEntity
                        if (!TextUtils.isEmpty(entity.basePrice) && !TextUtils.isEmpty(entity.magnitude)) {
                            basePriceText = "(" + StringUtils.formatPrice(entity.basePrice) + "/" + entity.magnitude + ")"
                        }
                    } else if (!TextUtils.isEmpty(productCard.category.basePrice) && !TextUtils.isEmpty(productCard.category.magnitude)
                            && productCard.category.isPerUnitPdPage) {
                        basePriceText = "(" + StringUtils.formatPrice(productCard.category.basePrice) + "/" + productCard.category.magnitude + ")"
                    }
                }
                // When there is a suffix, it goes on a second line under the category name.
                val title = if (!TextUtils.isEmpty(basePriceText)) category.name + "\n" + basePriceText else category.name
                productCard.titleView.text = title
                // The button label puts the rupee sign in front of the category price.
                productCard.buyButton.text = "SCAN & BUY \u20b9" + category.price
                productCard.adapter = machineAdapter
                Picasso.get().load(category.imageFileName).into(productCard.productImage, null)
                val model = productCard.category
                // The dietaryType match ignores case; any value other than veg or non-veg passes
                // resource 0, which leaves the icon with no image.
                val dietaryIcon = if ("veg".equals(model.dietaryType, ignoreCase = true)) R.drawable.ic_dietary_veg
                        else if ("non-veg".equals(model.dietaryType, ignoreCase = true)) R.drawable.ic_dietary_nonveg else 0
                productCard.infoImage.setImageResource(dietaryIcon)
                val manager = LinearLayoutManager(analyser)
                val machineList = productCard.recyclerView
                machineList.layoutManager = manager
                machineList.adapter = machineAdapter
                val promotions = productCard.category.promotionEntity
                val promoIcon = productCard.labelImage
                val promoLayout: View = productCard.layout
                // With promotions, the first one's terms and subtitle fill the offer layout and
                // the label icon is hidden. Without promotions, the offer layout and the divider
                // badge are hidden and the label is shown.
                if (promotions != null && promotions.size > 0) {
                    promoLayout.visibility = View.VISIBLE
                    productCard.originalPriceView.text = promotions[0].termsAndCondition
                    productCard.priceView.text = promotions[0].subTitle
                    promoIcon.visibility = View.GONE
                } else {
                    promoLayout.visibility = View.GONE
                    productCard.soldOutBadge.visibility = View.GONE
                    promoIcon.visibility = View.VISIBLE
                }
                val disposables = CompositeDisposable()
                // Both the background task and the consumer are given the same card, so the loaded
                // result is delivered back into this dialog's views.
                disposables.add(Single.create(MultiTaskHandler2(productCard, 16)).compose(SingleSchedulerTransformer(1))
                        .subscribe(DispatchingConsumer(productCard, 2)))
                // Disposing on dismiss stops the pending load from delivering into the card after
                // the dialog has closed.
                dialog.setOnDismissListener { disposables.dispose() }
                dialog.setContentView(productCard.rootView)
                // The buy and close handlers get the same activity and category that fill this
                // dialog.
                analyser.machineController.buyButton.setOnClickListener(DiscoverClickHandler(0, analyser, category))
                analyser.machineController.backImage.setOnClickListener(DiscoverClickListener(analyser, 1))
                val metrics = DisplayMetrics()
                analyser.windowManager.defaultDisplay.getMetrics(metrics)
                // The dialog is 80% of the screen width, for example 864 px on a 1080 px display,
                // and -2 makes its height wrap its content.
                val width = (metrics.widthPixels * 0.8).toInt()
                analyser.dialog.window!!.setLayout(width, -2)
                analyser.dialog.show()
                // After the dialog is shown, touches outside it no longer cancel it.
                analyser.dialog.setCanceledOnTouchOutside(false)
                analyser.category = category
            }
            1 -> {
                // Tapping a tab sets its flag and clears the previous tab's flag unless it is the
                // same tab. With selectedIndex 2 and a tap on 4, flags[4] becomes true, flags[2]
                // becomes false and selectedIndex becomes 4.
                val disc_category_adapter = owner as CategoryTabAdapter
                val disc_selected_flags = disc_category_adapter.selectedFlags
                disc_selected_flags[position] = true
                val disc_selected_index = disc_category_adapter.selectedIndex
                if (disc_selected_index != position) {
                    disc_selected_flags[disc_selected_index] = false
                }
                disc_category_adapter.selectedIndex = position
                // A full refresh is used because two rows change, the old tab and the new one.
                disc_category_adapter.notifyDataSetChanged()

                val disc_context = disc_category_adapter.context
                val disc_labels = disc_category_adapter.labels

                // The label at this position must be a String, and it is passed on as the category
                // to show.
                val disc_labels_strings = disc_labels[position] as String

                val disc_marker = disc_context as MachineItemMarker
                val disc_target = disc_marker as DiscoverActivity?
                disc_target!!.showCategory(disc_labels_strings)
            }
            2 -> {
                // The FAQ's expanded flag flips on each tap, and the !! throws if it is null.
                val target = owner as FaqAdapter
                val faqs: MutableList<Any> = target.items as MutableList<Any>
                val faq = faqs[position] as BBIAppFaq
                faq.hasExpanded = !faq.hasExpanded!!
                target.notifyItemChanged(position)
            }
            3 -> {
                // The adapter's selectedPosition is used as a count of selected tags. It goes up
                // by one when the tapped tag becomes selected and down by one when it is cleared,
                // so two selected tags plus a newly selected one give 3.
                val iAdapter = owner as RatingButtonsAdapter

                val ratingTypes = iAdapter.ratingTypes as MutableList<Any>
                (ratingTypes[position] as RatingTypes).selected = !((ratingTypes[position] as RatingTypes).selected!!)

                iAdapter.notifyItemChanged(position)
                val iInAppHandler = iAdapter.listener

                iAdapter.selectedPosition = if (((ratingTypes[position] as RatingTypes).selected == true)) iAdapter.selectedPosition + 1 else iAdapter.selectedPosition - 1

                // The listener's host must be a RatingActivity, which receives the new count
                // before its submit button is updated.
                val iRatingActivity: RatingActivity = iInAppHandler.host as RatingActivity
                iRatingActivity.selectedTagCount = iAdapter.selectedPosition
                iRatingActivity.updateSubmitButton()
            }
            else -> {
                // Any action value other than 0 to 3 treats the owner as a BannerImageAdapter.
                val adapterB = owner as BannerImageAdapter
                val banners = adapterB.banners
                var url = (banners[position] as Banner).externalUrl
                val plower = Plower.getInstance()
                val event: CategorizedEvent = AuthScreenEvent(3, 3, 20, 0)
                event.eventName = "banner_click"
                // The banner's external URL goes into both the tracked event and the web view
                // intent unchanged, including when it is null.
                event.data.put("url", url)
                event.fillPayload()
                plower.track(event)
                val c = adapterB.context
                c.startActivity(Intent(c, BannerClickWebView::class.java).putExtra("url", url))

                var name = (banners[position] as Banner).bannerName
                // The first recent location is used; an empty recent-locations list makes get(0)
                // throw.
                var currentLocation: Location = PreferenceStore.getLocationStore().recentLocations.get(0) as Location
                val properties  = AnalyticsProperties.buildEventProperties("NA")
                // A banner with no name is reported as "NA".
                if (name == null) {
                    name = "NA"
                }
                properties.addAttribute("banner_name", name)
                properties.addAttribute("location_id", currentLocation.getId())
                properties.addAttribute("location_name", currentLocation.getName())

                val ctx2 = App.instance!!
                MoEAnalyticsHelper.INSTANCE.trackEvent(ctx2, "click_banner", properties)
            }
        }
    }
}
