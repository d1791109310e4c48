/*
 * Shows the screen that follows a purchase. onCreate reads the "picked_data" bundle from the
 * launching intent and sums the picked products into a subtotal, a discount and an amount paid. It
 * then shows either a completed layout with a five-icon rating bar or an incomplete layout with a
 * refund row, and sends MoEngage events that depend on which case applies. It starts
 * ThankYouViewModel's banner load on the IO dispatcher and observes the result, and it may show a
 * minimum-balance offer bar or sheet. Touching a rating icon redraws the icons and opens
 * RatingActivity with request code 1000, and onActivityResult redraws them from the rating that
 * comes back. The touch and result handlers use views and labels set up in onCreate, so they
 * depend on onCreate having run first.
 */
package com.torsalix.bbinstant.ui.invoice

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.utils.StringUtils
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.ui.BaseActivity
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler
import com.torsalix.bbinstant.ui.invoice.adapters.PickedItemsAdapter
import com.torsalix.bbinstant.ui.invoice.adapters.BannerPagerAdapter
import com.torsalix.bbinstant.ui.invoice.viewModel.LoadThankYouLambda
import com.torsalix.bbinstant.ui.invoice.viewModel.ThankYouViewModel
import com.torsalix.bbinstant.ui.machine.MinBalanceOfferSheet
import com.torsalix.bbinstant.ui.machine.OrderIdProvider
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.torsalix.bbinstant.core.location.entity.Location
import com.torsalix.bbinstant.core.machine.entity.Product

/**
 * The activity is its own touch listener: onCreate registers it on the five rating icons, and
 * onTouch tells them apart by view id.
 */
class ThankyouActivity : BaseActivity(), View.OnTouchListener {

    companion object {
        /**
         * Sent as the "quantity" attribute of the incomplete_purchase event, where no product was
         * taken.
         */
        const val DEFAULT_VALUE = 0
        // Pause between two pages of an auto-scrolling banner group; Observable.interval needs a
        // period above zero.
        const val BANNER_SCROLL_INTERVAL_MS = 3000L
    }

    /**
     * Assigned only inside the "picked_data" bundle block in onCreate and read straight after it,
     * so the launching intent must carry that bundle with a "products" list.
     */
    lateinit var pickedProducts: ArrayList<Product>
    /**
     * Chooses the completed-purchase branch (rating bar, per-product events) or the incomplete
     * branch (refund row, one summary event) in onCreate.
     */
    var hasPicked: Boolean = false
    val ratingRequestCode: Int = 881
    /**
     * Set as the activity result in onBackPressed, so the caller can tell a back press apart from
     * other exits.
     */
    val backResultCode: Int = 882
    /**
     * Read from the bundle's "order_id" entry and forwarded unchanged to RatingActivity as an
     * extra of the same name.
     */
    lateinit var orderIdProvider: OrderIdProvider

    lateinit var bannerRecycler: RecyclerView
    lateinit var ratingBarLayout: LinearLayout
    lateinit var incompleteLayout: LinearLayout
    lateinit var transactionCompleteLayout: LinearLayout
    lateinit var refundRow: RelativeLayout
    lateinit var refundMessage: TextView
    lateinit var refundAmount: TextView

    lateinit var minBalanceBar: LinearLayout
    lateinit var offerDiscountLayout: LinearLayout
    lateinit var priceDetailsCard: CardView

    lateinit var ratingStar1: ImageView
    lateinit var ratingStar2: ImageView
    lateinit var ratingStar3: ImageView
    lateinit var ratingStar4: ImageView
    lateinit var ratingStar5: ImageView

    lateinit var ratingStarShadow1: ImageView
    lateinit var ratingStarShadow2: ImageView
    lateinit var ratingStarShadow3: ImageView
    lateinit var ratingStarShadow4: ImageView
    lateinit var ratingStarShadow5: ImageView

    /**
     * Gets the picked product list in onCreate and backs the items-picked RecyclerView.
     */
    internal lateinit var itemAdapter: PickedItemsAdapter
    /**
     * Holds five labels from the app settings, indexed by rating minus one; a label missing from
     * the settings becomes an empty string.
     */
    lateinit var ratingLabels: Array<String>
    /**
     * Sum of price times quantity over all picked products; the incomplete_purchase event reports
     * it as "price".
     */
    var totalAmount: Int = 0
    /**
     * Shown as the amount paid, and in the incomplete branch also as the refund amount.
     */
    var amountPaid: Int = 0
    /**
     * Only positive per-product differences are added here, so this total is never negative.
     */
    var offerDiscountTotal: Int = 0
    /**
     * The offer bar is shown only when this flag is true and minBalanceOfferData is also non-null.
     */
    var showBottomSheet: Boolean = false
    var minBalanceOfferData: MinBalanceOfferData? = null

    lateinit var reportIssueButton: Button
    lateinit var continueButton: Button
    lateinit var itemsPickedHeader: TextView
    lateinit var priceDetailsHeader: TextView
    lateinit var subTotalText: TextView
    lateinit var offerDiscountText: TextView
    lateinit var amountPaidText: TextView
    lateinit var ratingTextOne: TextView
    lateinit var ratingTextTwo: TextView
    lateinit var ratingLikedText: TextView
    lateinit var itemsPickedList: RecyclerView

    /**
     * Handles the return from RatingActivity. For request 1000 with result 2000, the "is_skipped"
     * extra decides the layout: a skip hides the completion layout, and anything else shows it and
     * hides the rating bar. The rating redraw below does not check the request code, so it runs
     * for any result whose extras hold an Int "rating".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            // The non-null cast requires a Boolean "is_skipped" extra whenever result 2000 comes
            // back for request 1000.
            val isSkipped: Boolean = data?.extras?.get("is_skipped") as Boolean
            if (isSkipped) {
                transactionCompleteLayout.visibility = View.GONE
            } else {
                transactionCompleteLayout.visibility = View.VISIBLE
                ratingBarLayout.visibility = View.GONE
            }
        }

        // The `is Int` check skips a missing or non-Int value. Rating 0 still reaches
        // updateRatingView, which shows the default prompt texts, but no icon branch matches, so
        // the icons keep their current images.
        val rating = data?.extras?.get("rating")
        if (rating is Int) {
            updateRatingView(rating)
            // Follows the same icon rule as onTouch: ratings 1 and 2 fill that many icons with the
            // unhappy image, ratings 3 to 5 fill that many with the happy image, and the rest show
            // the not-selected image.
            when (rating) {
                1 -> {
                    ratingStar1.setImageResource(R.drawable.ic_rate_unhappy)
                    ratingStar2.setImageResource(R.drawable.ic_rate_not_slected)
                    ratingStar3.setImageResource(R.drawable.ic_rate_not_slected)
                    ratingStar4.setImageResource(R.drawable.ic_rate_not_slected)
                    ratingStar5.setImageResource(R.drawable.ic_rate_not_slected)
                }
                2 -> {
                    ratingStar1.setImageResource(R.drawable.ic_rate_unhappy)
                    ratingStar2.setImageResource(R.drawable.ic_rate_unhappy)
                    ratingStar3.setImageResource(R.drawable.ic_rate_not_slected)
                    ratingStar4.setImageResource(R.drawable.ic_rate_not_slected)
                    ratingStar5.setImageResource(R.drawable.ic_rate_not_slected)
                }
                3 -> {
                    ratingStar1.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar2.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar3.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar4.setImageResource(R.drawable.ic_rate_not_slected)
                    ratingStar5.setImageResource(R.drawable.ic_rate_not_slected)
                }
                4 -> {
                    ratingStar1.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar2.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar3.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar4.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar5.setImageResource(R.drawable.ic_rate_not_slected)
                }
                5 -> {
                    ratingStar1.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar2.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar3.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar4.setImageResource(R.drawable.ic_rate_happy)
                    ratingStar5.setImageResource(R.drawable.ic_rate_happy)
                }
            }
        }
    }

    /**
     * The result is set before super, because super finishes the activity and the result must
     * already be in place when it does.
     */
    override fun onBackPressed() {
        setResult(backResultCode)
        super.onBackPressed()
    }

    /**
     * Binds the views first, then reads the settings labels and the intent bundle. Next it
     * computes the totals, picks the layout and sends analytics, fills the price texts and the
     * item list, wires the buttons, starts the banner load, and finally sets up the optional offer
     * bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_thank_you)
        reportIssueButton = findViewById(R.id.btn_ty_report_issue)
        continueButton = findViewById(R.id.btn_ty_continue)
        itemsPickedHeader = findViewById(R.id.tv_ty_items_picked_header)
        subTotalText = findViewById(R.id.tv_ty_sub_total)
        offerDiscountText = findViewById(R.id.tv_ty_offer_discount)
        amountPaidText = findViewById(R.id.tv_ty_amount_paid)
        ratingTextOne = findViewById(R.id.tv_ty_rating_text1)
        ratingTextTwo = findViewById(R.id.tv_ty_rating_text2)
        ratingLikedText = findViewById(R.id.tv_ty_like_disliked)
        itemsPickedList = findViewById(R.id.rcl_ty_items_picked)
        bannerRecycler = findViewById(R.id.rcl_ty_banners)
        ratingBarLayout = findViewById(R.id.ll_ty_rating_bar)
        incompleteLayout = findViewById(R.id.ll_ty_incomplete_purchase)
        transactionCompleteLayout = findViewById(R.id.ll_ty_trans_complete)
        offerDiscountLayout = findViewById(R.id.ll_offer_discount)
        refundRow = findViewById(R.id.rl_table_row_refund)
        refundMessage = findViewById(R.id.tv_ty_refund_msg)
        refundAmount = findViewById(R.id.tv_ty_refund)
        minBalanceBar = findViewById(R.id.ll_bar_unlock_min_balance_bar)
        priceDetailsHeader = findViewById(R.id.tv_ty_item_price_header)
        val incompletePurchaseText2: TextView = findViewById(R.id.tv_incomplete_purchase_text_2)

        priceDetailsCard = findViewById(R.id.cv_ty_item_price_details)

        ratingStar1 = findViewById(R.id.iv_rating_1)
        ratingStar2 = findViewById(R.id.iv_rating_2)
        ratingStar3 = findViewById(R.id.iv_rating_3)
        ratingStar4 = findViewById(R.id.iv_rating_4)
        ratingStar5 = findViewById(R.id.iv_rating_5)

        ratingStarShadow1 = findViewById(R.id.iv_rating_1_shadow)
        ratingStarShadow2 = findViewById(R.id.iv_rating_2_shadow)
        ratingStarShadow3 = findViewById(R.id.iv_rating_3_shadow)
        ratingStarShadow4 = findViewById(R.id.iv_rating_4_shadow)
        ratingStarShadow5 = findViewById(R.id.iv_rating_5_shadow)

        // Each icon forwards its touches to onTouch, which picks the rating from the view id.
        ratingStar1.setOnTouchListener(this)
        ratingStar2.setOnTouchListener(this)
        ratingStar3.setOnTouchListener(this)
        ratingStar4.setOnTouchListener(this)
        ratingStar5.setOnTouchListener(this)


        val appSettings = PreferenceStore.getInstance().appSettings
        val ratingLabelOne: String = appSettings.oneRating ?: ""
        val ratingLabelTwo: String = appSettings.twoRating ?: ""
        val ratingLabelThree: String = appSettings.threeRating ?: ""
        val ratingLabelFour: String = appSettings.fourRating ?: ""
        val ratingLabelFive: String = appSettings.fiveRating ?: ""

        // The order of this array sets the mapping: ratingLabels[0] is the label for rating 1, and
        // ratingLabels[4] the label for rating 5.
        ratingLabels = arrayOf<String>(ratingLabelOne, ratingLabelTwo, ratingLabelThree, ratingLabelFour, ratingLabelFive)

        var bundle: Bundle? = null

        // If there is no bundle, the let block below is skipped and pickedProducts stays
        // uninitialized.
        if (intent != null) {
            bundle = intent.getBundleExtra("picked_data")
        }
        var isPromoApplicable = false
        bundle?.let {
            pickedProducts = it.getSerializable("products") as ArrayList<Product>
            it.getString("quantity")
            it.getString("total_price")
            hasPicked = it.getBoolean("has_picked")
            orderIdProvider = it.getSerializable("order_id") as OrderIdProvider
            showBottomSheet = it.getBoolean("show_bottom_sheet", false)
            // The safe cast leaves the field null when the entry is missing or of another type,
            // which keeps the offer bar hidden later on.
            minBalanceOfferData = it.get("dmb_offer") as? MinBalanceOfferData
            isPromoApplicable = it.getBoolean("is_promo_applicable")
        }
        // The totals are reset to zero before the loop adds to them.
        amountPaid = 0
        totalAmount = 0
        offerDiscountTotal = 0
        // Example: price 40, masterPrice "50", quantity 2 adds 80 to both totals and 20 to the
        // discount. If masterPrice is null or not numeric, the price is used, so the discount is
        // 0. A negative difference, where masterPrice is below price, is not counted. The subtotal
        // shown is the amount paid plus that discount.
        pickedProducts.forEach {
            val qty = it.checkoutQty.toInt()
            val price: Int = it.price.toInt()
            val actualPrice: Int = it.masterPrice?.toIntOrNull() ?: price
            totalAmount += price * qty
            amountPaid += price * qty
            val discount: Int = (actualPrice - price) * qty
            if (discount > 0) {
                offerDiscountTotal += discount
            }
        }

        // The discount row appears only when at least one product had a masterPrice above its
        // price.
        if (offerDiscountTotal > 0) {
            offerDiscountLayout.visibility = View.VISIBLE
        } else {
            offerDiscountLayout.visibility = View.GONE
        }

        if (hasPicked) {
            ratingBarLayout.visibility = View.VISIBLE
            incompleteLayout.visibility = View.GONE
            refundRow.visibility = View.GONE

            // For a promo purchase, the refund row is reused to show a promo message, and its
            // amount text is hidden.
            if (isPromoApplicable) {
                refundRow.visibility = View.VISIBLE
                refundMessage.text = getString(R.string.ty_promo_picked)
                refundAmount.visibility = View.GONE
            }

            // Only the first recent location is used, so the location store must hold at least one
            // entry here.
            val location: Location = PreferenceStore.getLocationStore().recentLocations[0]
            // One event is sent per product, and its price is the unit price times the quantity.
            pickedProducts.forEach {
                val eventProperties: Properties =
                        AnalyticsProperties.buildEventProperties("connected")
                eventProperties.addAttribute("source", "direct")
                eventProperties.addAttribute("sku_id", it.productid ?: "NA")
                eventProperties.addAttribute("price", it.price.toFloat() * it.checkoutQty.toInt())
                eventProperties.addAttribute("quantity", it.checkoutQty)
                eventProperties.addAttribute("product_name", it.name ?: "NA")
                eventProperties.addAttribute("category", it.category ?: "NA")
                eventProperties.addAttribute("location_id", location.id)
                eventProperties.addAttribute("location_name", location.name)

                // App.instance must already be set, because the non-null assertion throws
                // otherwise.
                val context = App.instance!!
                MoEAnalyticsHelper.INSTANCE.trackEvent(context, "complete_purchase", eventProperties)
            }
        } else {
            // With nothing picked, the refund row shows amountPaid, the full computed price of the
            // selected items, as the refund amount.
            ratingBarLayout.visibility = View.GONE
            incompleteLayout.visibility = View.VISIBLE
            refundRow.visibility = View.VISIBLE
            refundAmount.setText(StringUtils.formatRupee(App.instance!!.applicationContext, amountPaid))
            itemsPickedHeader.text = resources.getString(R.string.item_selected)
            // The setting is a comma-separated list of wallet keys, and the split does not trim.
            // For example, "a,b" with the selected key "b" hides the price card, but "a, b" yields
            // " b" and does not match.
            val excludedWallets: String = PreferenceStore.getInstance().appSettings.excludedWallets
            val excludedWalletList: List<String> = excludedWallets.split(",")
            if (excludedWalletList.contains(PaymentManager.getInstance().selectedType.key)) {
                priceDetailsCard.visibility = View.GONE
                priceDetailsHeader.visibility = View.GONE
            }

            // The summary event describes only the first product, yet reports the total over all
            // products as its price. It needs a non-empty product list.
            val skuId = pickedProducts[0].productid
            val price = totalAmount
            val productName = pickedProducts[0].name
            val category = pickedProducts[0].category
            val location: Location = PreferenceStore.getLocationStore().recentLocations[0]
            val eventProperties: Properties = AnalyticsProperties.buildEventProperties("connected")
            eventProperties.addAttribute("source", "direct")
            eventProperties.addAttribute("sku_id", skuId)
            eventProperties.addAttribute("price", price)
            eventProperties.addAttribute("quantity", DEFAULT_VALUE)
            eventProperties.addAttribute("product_name", productName)
            eventProperties.addAttribute("category", category)
            eventProperties.addAttribute("location_id", location.id)
            eventProperties.addAttribute("location_name", location.name)

            val context = App.instance!!
            MoEAnalyticsHelper.INSTANCE.trackEvent(context, "incomplete_purchase", eventProperties)
        }

        subTotalText.setText(StringUtils.formatRupee(App.instance!!.applicationContext, amountPaid + offerDiscountTotal))
        offerDiscountText.setText(StringUtils.formatRupee(App.instance!!.applicationContext, offerDiscountTotal))
        amountPaidText.setText(StringUtils.formatRupee(App.instance!!.applicationContext, amountPaid))

        // The adapter holds this activity as its context and shares the same product list object.
        itemAdapter = PickedItemsAdapter()
        itemAdapter.context = this
        itemAdapter.products = pickedProducts

        itemsPickedList.layoutManager = LinearLayoutManager(this)
        itemsPickedList.adapter = itemAdapter


        // Both buttons use ThankyouClickListener and are told apart only by the Int argument, 0
        // for report issue and 1 for continue.
        reportIssueButton.setOnClickListener(ThankyouClickListener(this, 0))
        continueButton.setOnClickListener(ThankyouClickListener(this, 1))


        // The ViewModel is scoped to this activity, but the load is launched on every onCreate.
        // Because thankYouBanners is LiveData, the observer added after the launch still gets the
        // latest value once it becomes active.
        val viewModelProvider = ViewModelProvider(this)
        var viewModel = viewModelProvider.get(ThankYouViewModel::class.java)
        viewModel.viewModelScope.launch(Dispatchers.IO) { LoadThankYouLambda(viewModel)() }
        viewModel.thankYouBanners.observe(this, Observer {
            // A null or empty result hides the banner list; otherwise a new horizontal adapter
            // replaces any previous one.
            if (it == null || it.isEmpty()) {
                bannerRecycler.visibility = View.GONE
            } else {
                bannerRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                val adapter: BannerPagerAdapter = BannerPagerAdapter()
                adapter.context = this
                adapter.banners = it
                adapter.bannerGroups = it.banners
                adapter.autoScrollIntervalMs = BANNER_SCROLL_INTERVAL_MS
                bannerRecycler.adapter = adapter
            }
        })

        // Both conditions come from the intent bundle; if either one fails, the offer bar keeps
        // its layout visibility.
        if (showBottomSheet && minBalanceOfferData != null) {
            minBalanceBar = findViewById(R.id.ll_bar_unlock_min_balance_bar)
            minBalanceBar.visibility = View.VISIBLE

            val minBalanceBarText: TextView = findViewById(R.id.tv_dmb_bar_text)
            val minBalanceNumber: TextView = findViewById(R.id.tv_dmb_bar_number)

            // Remaining days are dmbDays minus userTransactionDays. For example, 5 and "4" give 1,
            // which selects the singular settings message; 5 and "2" give 3, which uses the
            // offer's dmbToastMessage formatted with an empty argument.
            minBalanceBarText.text = if (minBalanceOfferData!!.dmbDays - minBalanceOfferData!!.userTransactionDays.toInt() == 1) {
                PreferenceStore.getInstance().appSettings.dmbToastMessageSingular
            } else {
                String.format(minBalanceOfferData!!.dmbToastMessage, "")
            }
            // The number view shows the same remaining-day count that selected the message.
            minBalanceNumber.text =
                    (minBalanceOfferData!!.dmbDays - minBalanceOfferData!!.userTransactionDays.toInt()).toString()

            val params = Bundle()
            params.putSerializable("dmb_data", minBalanceOfferData)
            // When the remaining count is 0, the celebration sheet is shown only if the
            // "show_dmb_celebration" preference is true, and it defaults to true. The bar is
            // hidden either way.
            if (minBalanceOfferData!!.dmbDays == minBalanceOfferData!!.userTransactionDays.toInt()) {
                val showCelebration: Boolean = PreferenceStore.getInstance().getBoolean("show_dmb_celebration", true)
                if (showCelebration) {
                    showMinBalanceSheet(params, minBalanceBar)
                }
                minBalanceBar.visibility = View.GONE
            }
            // The click handler gets the same params bundle as the sheet and is attached even when
            // the bar was just hidden.
            minBalanceBar.setOnClickListener(DiscoverClickHandler(1, this, params))
            // InvoiceTimerTask runs on the Timer's own background thread 5000 ms after this point,
            // not on the main thread.
            Timer().schedule(InvoiceTimerTask(this, 0), 5000L)
        }

    }

    /**
     * Handles each MotionEvent delivered to a rating icon without checking its action. For a known
     * icon it redraws the icons, the label and the shadows, then opens RatingActivity. Returning
     * false leaves the event unconsumed, so the view's own touch handling still runs.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (v?.id) {
            R.id.iv_rating_1 -> {
                ratingStar1.setImageResource(R.drawable.ic_rate_unhappy)
                ratingStar2.setImageResource(R.drawable.ic_rate_not_slected)
                ratingStar3.setImageResource(R.drawable.ic_rate_not_slected)
                ratingStar4.setImageResource(R.drawable.ic_rate_not_slected)
                ratingStar5.setImageResource(R.drawable.ic_rate_not_slected)
                updateRatingView(1)
                openRatingActivity(1)
            }
            R.id.iv_rating_2 -> {
                ratingStar1.setImageResource(R.drawable.ic_rate_unhappy)
                ratingStar2.setImageResource(R.drawable.ic_rate_unhappy)
                ratingStar3.setImageResource(R.drawable.ic_rate_not_slected)
                ratingStar4.setImageResource(R.drawable.ic_rate_not_slected)
                ratingStar5.setImageResource(R.drawable.ic_rate_not_slected)
                updateRatingView(2)
                openRatingActivity(2)
            }
            R.id.iv_rating_3 -> {
                ratingStar1.setImageResource(R.drawable.ic_rate_happy)
                ratingStar2.setImageResource(R.drawable.ic_rate_happy)
                ratingStar3.setImageResource(R.drawable.ic_rate_happy)
                ratingStar4.setImageResource(R.drawable.ic_rate_not_slected)
                ratingStar5.setImageResource(R.drawable.ic_rate_not_slected)
                updateRatingView(3)
                openRatingActivity(3)
            }
            R.id.iv_rating_4 -> {
                ratingStar1.setImageResource(R.drawable.ic_rate_happy)
                ratingStar2.setImageResource(R.drawable.ic_rate_happy)
                ratingStar3.setImageResource(R.drawable.ic_rate_happy)
                ratingStar4.setImageResource(R.drawable.ic_rate_happy)
                ratingStar5.setImageResource(R.drawable.ic_rate_not_slected)
                updateRatingView(4)
                openRatingActivity(4)
            }
            R.id.iv_rating_5 -> {
                ratingStar1.setImageResource(R.drawable.ic_rate_happy)
                ratingStar2.setImageResource(R.drawable.ic_rate_happy)
                ratingStar3.setImageResource(R.drawable.ic_rate_happy)
                ratingStar4.setImageResource(R.drawable.ic_rate_happy)
                ratingStar5.setImageResource(R.drawable.ic_rate_happy)
                updateRatingView(5)
                openRatingActivity(5)
            }
        }
        return false
    }

    /**
     * Updates the label and the shadow icons for a rating. For a positive rating it shows
     * ratingLabels[rating - 1] in one color for ratings 3 to 5 and another for 1 and 2; for
     * example, 3 shows the third label in the first color. A rating of 0 or below shows the two
     * default prompt texts instead. Ratings above 5 would index past the five-label array, so
     * callers pass only 0 to 5.
     */
    fun updateRatingView(rating: Int) {
        if (rating > 0) {
            val text: String = if (rating == 0) " " else ratingLabels[rating - 1]
            ratingLikedText.text = text
            ratingLikedText.visibility = View.VISIBLE
            ratingTextOne.visibility = View.GONE
            ratingTextTwo.visibility = View.GONE
            val textColor: String = if (rating > 2) "#689F38" else "#E95F62"
            ratingLikedText.setTextColor(Color.parseColor(textColor))
        } else {
            ratingLikedText.visibility = View.GONE
            ratingTextOne.visibility = View.VISIBLE
            ratingTextTwo.visibility = View.VISIBLE
        }

        // The shadows behind the first rating icons become VISIBLE, and the rest become INVISIBLE
        // rather than GONE, so the icon row keeps its width. Ratings outside 1 to 5 leave the
        // shadows unchanged.
        when (rating) {
            1 -> {
                ratingStarShadow1.visibility = View.VISIBLE
                ratingStarShadow2.visibility = View.INVISIBLE
                ratingStarShadow3.visibility = View.INVISIBLE
                ratingStarShadow4.visibility = View.INVISIBLE
                ratingStarShadow5.visibility = View.INVISIBLE
            }
            2 -> {
                ratingStarShadow1.visibility = View.VISIBLE
                ratingStarShadow2.visibility = View.VISIBLE
                ratingStarShadow3.visibility = View.INVISIBLE
                ratingStarShadow4.visibility = View.INVISIBLE
                ratingStarShadow5.visibility = View.INVISIBLE
            }
            3 -> {
                ratingStarShadow1.visibility = View.VISIBLE
                ratingStarShadow2.visibility = View.VISIBLE
                ratingStarShadow3.visibility = View.VISIBLE
                ratingStarShadow4.visibility = View.INVISIBLE
                ratingStarShadow5.visibility = View.INVISIBLE
            }
            4 -> {
                ratingStarShadow1.visibility = View.VISIBLE
                ratingStarShadow2.visibility = View.VISIBLE
                ratingStarShadow3.visibility = View.VISIBLE
                ratingStarShadow4.visibility = View.VISIBLE
                ratingStarShadow5.visibility = View.INVISIBLE
            }
            5 -> {
                ratingStarShadow1.visibility = View.VISIBLE
                ratingStarShadow2.visibility = View.VISIBLE
                ratingStarShadow3.visibility = View.VISIBLE
                ratingStarShadow4.visibility = View.VISIBLE
                ratingStarShadow5.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Shows the minimum-balance offer sheet with the given bundle as its arguments, then hides the
     * bar. The isAdded check stops the instance returned by getInstance from being shown again
     * while it is already attached; in that case the bar is left as it is.
     */
    fun showMinBalanceSheet(bundle: Bundle, minBalanceBar: LinearLayout) {
        val bottomSheet: MinBalanceOfferSheet = MinBalanceOfferSheet.getInstance()
        if (!bottomSheet.isAdded && supportFragmentManager != null) {
            bottomSheet.arguments = bundle
            bottomSheet.show(supportFragmentManager, "NA")
            minBalanceBar.visibility = View.GONE
        }
    }

    /**
     * Request code 1000 matches the check in onActivityResult, and orderIdProvider must already be
     * set from the intent bundle, because reading an uninitialized lateinit throws.
     */
    fun openRatingActivity(rating: Int) {
        val ratingActivity = Intent(this, RatingActivity::class.java)
        ratingActivity.putExtra("rating", rating)
        ratingActivity.putExtra("order_id", orderIdProvider)
        startActivityForResult(ratingActivity, 1000)
    }
}
