/*
 * Builds the wallet screen for one payment type, chosen by the PaymentType key in the "data"
 * intent extra. onCreate wires five layout blocks into section holders, then creates the matching
 * WalletPage subclass, whose constructor reads those holders back through getSection by index, so
 * the holders must exist before the page is built. Back presses, activity results and destruction
 * are forwarded to the page, which owns the CompositeDisposable that page-specific subscriptions
 * are added to. Pages and their callbacks use showLoading and showSnackbar to toggle the loading
 * overlay and show messages.
 */
package com.torsalix.bbinstant.ui.payments.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer
import com.torsalix.bbinstant.core.offers.ClickActionListener
import com.torsalix.bbinstant.core.offers.OfferManager
import com.torsalix.bbinstant.core.offers.OfferStoreFunction
import com.torsalix.bbinstant.core.offers.OfferRepository
import com.torsalix.bbinstant.core.payments.newiml.AmazonPayMethod
import com.torsalix.bbinstant.core.payments.newiml.EmployerMethod
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import com.torsalix.bbinstant.core.settings.SettingEntity
import com.torsalix.bbinstant.ui.BaseActivity
import `in`.dortarix.hyperinteg.HyperServiceHolder
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.Locale

class WalletActivity : BaseActivity(), ActivityLauncher {

    lateinit var balanceSection: WalletTitleHolder
    lateinit var tncSection: WalletListHolder
    lateinit var addMoneySection: WalletFormHolder
    lateinit var offersSection: OffersListHolder
    lateinit var optionsSection: OffersBlockHolder
    lateinit var loadingScreen: View
    /**
     * Assigned once, near the end of onCreate; the lifecycle overrides below dereference it with
     * !!, so they rely on onCreate having reached that assignment.
     */
    var page: WalletPage? = null

    companion object {
        /**
         * The showLoading argument for the hide case; WalletPage's init passes 0 so each page
         * starts with the overlay hidden.
         */
        const val NO_SECTION = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the page; the base WalletPage acts only on request 989 with
        // RESULT_OK, and subclasses may override it.
        page!!.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The back press is offered to the page's hyper services first; default back handling runs
        // when there is no holder, when the services are not initialised, or when their
        // onBackPressed returns false.
        val holder = page!!.hyperServiceHolder
        if (holder == null) {
            super.onBackPressed()
            return
        }
        val services = holder.hyperServices
        if (!services.isInitialised || !services.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wallet)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            toolbar.setNavigationOnClickListener(ClickActionListener(this@WalletActivity, 23))
        }

        loadingScreen = findViewById(R.id.loading_screen)

        // The holders are built here, before the page, because WalletPage's init fetches them with
        // getSection and casts them to these exact types.
        balanceSection = findViewById<View>(R.id.available_balance_layout).let { view ->
            WalletTitleHolder(view, 1).also {
                it.titleText = view.findViewById(R.id.text_balance)
            }
        }

        addMoneySection = findViewById<View>(R.id.addmoney_layout).let { view ->
            WalletFormHolder(view, 1).also { holder ->
                holder.onClickListener = ClickActionListener(holder, 24)
                holder.addButton = view.findViewById(R.id.btn_addmoney)
                holder.amountInput = view.findViewById(R.id.et_add_money)
                val tip = view.findViewById<TextView>(R.id.tv_recharge_tip)
                holder.titleText = view.findViewById(R.id.text_rs_1)
                holder.subtitleText = view.findViewById(R.id.text_rs_2)
                holder.descriptionText = view.findViewById(R.id.text_rs_3)
                holder.termsText = view.findViewById(R.id.text_rs_4)

                val settings: SettingEntity = PreferenceStore.getInstance().appSettings
                tip.text = settings.bbiWalletRechargeTip

                // Preset amounts come from app settings as a comma-separated list, with
                // "100,300,500,1000" used when that value is null or empty; dropLastWhile removes
                // trailing empty entries, so "200,400," yields ["200", "400"].
                holder.choices =
                    (settings.bbiWalletRechargeDefaultAmounts.takeIf { !it.isNullOrEmpty() }
                        ?: "100,300,500,1000").split(",").dropLastWhile { it.isEmpty() }.toTypedArray()

                val views = arrayOf(
                    holder.titleText,
                    holder.subtitleText,
                    holder.descriptionText,
                    holder.termsText
                )
                // The four preset views are filled in order from the choices, and any view without
                // a matching choice is hidden; with "200,400" the description and terms views are
                // GONE, and choices past the fourth are never shown.
                views.forEachIndexed { index, view ->
                    if (index < holder.choices.size) {
                        view.text = "\u20b9" + holder.choices[index]
                    } else {
                        view.visibility = View.GONE
                    }
                }

                holder.titleText.setOnClickListener(holder.onClickListener)
                holder.subtitleText.setOnClickListener(holder.onClickListener)
                holder.descriptionText.setOnClickListener(holder.onClickListener)
                holder.termsText.setOnClickListener(holder.onClickListener)

                holder.amountInput.textChanges()
                    .subscribe(DispatchingConsumer(holder, 10))

            }
        }

        tncSection = findViewById<View>(R.id.tnc_layout).let { view ->
            WalletListHolder(view, 1).also {
                it.listContainer = view.findViewById(R.id.tnc_container)
            }
        }

        offersSection = findViewById<View>(R.id.offers_layout).let { view ->
            OffersListHolder(view, 1).also {
                it.offersContainer = view.findViewById(R.id.offer_container)
            }
        }

        optionsSection = findViewById<View>(R.id.options_layout).let { view ->
            OffersBlockHolder(view, 1).also {
                it.container = view.findViewById(R.id.options_container)
                it.footerText = view.findViewById(R.id.tv_wallet_header_option)
            }
        }

        val layoutSupportWallet = findViewById<LinearLayout>(R.id.layoutSupportWallet)

        // Clicks on both GPay views are merged into one stream, so a single consumer on this
        // activity handles either.
        findViewById<View>(R.id.imgGPayLink).clicks()
            .mergeWith(
                findViewById<View>(R.id.imgGPay).clicks()
            )
            .subscribe(DispatchingConsumer(this, 9))

        // Both the title and the page chosen below depend on this lookup.
        val pt = PaymentType.fromKey(intent.getStringExtra("data"))

        if (pt != null && pt.key == "employerwallet") {
            optionsSection.footerText.visibility = View.GONE
        }

        // " Wallet" is appended unless the display name already ends in "wallet" in any case; for
        // example "Paytm" becomes "Paytm Wallet", while "Employer Wallet" stays as it is.
        val title =
            if (pt!!.displayName.lowercase(Locale.getDefault()).endsWith("wallet")) pt.displayName else pt.displayName.plus(
                " Wallet"
            )
        // The support block is shown only when the built title contains "bbinstant" in any case.
        if (title.lowercase(Locale.ROOT).contains("bbinstant")) {
            layoutSupportWallet.visibility = View.VISIBLE
        } else {
            layoutSupportWallet.visibility = View.GONE
        }

        // Amazon Pay gets a title from a string resource instead of the built title; the setTitle
        // override writes it to the custom toolbar view.
        setTitle(
            if (pt == PaymentType.AMAZONPAY) getString(R.string.title_amazon_pay_balance)
            else title
        )

        // The page is picked by the payment type
        page = when (pt) {
            // One WalletClickHandler with action 0 serves the add-money button, the history row
            // and the refund-queries row, and tells them apart by view id; the terms listener uses
            // action 1, which opens offer details.
            PaymentType.KWIK24CREDIT -> {
                val kwikType = PaymentType.KWIK24CREDIT
                val kwikPage = KwikWalletPresenter(this, kwikType)
                val refundSection = kwikPage.tncSection
                val clickHandler = WalletClickHandler(kwikPage, 0)
                kwikPage.termsClickListener = WalletClickHandler(kwikPage, 1)
                val kwikMethod = PaymentManager.getInstance().getMethod(kwikType) as Kwik24Method
                kwikPage.repositoryHolder = kwikMethod
                kwikPage.balanceSection.titleText.text =
                    "${getString(R.string.rupee_symbol)} ${Math.max((kwikMethod.paymentState as PaymentBalance).balance, 0.0)}"
                kwikPage.addMoneySection.addButton.setOnClickListener(clickHandler)
                val historyItem = LayoutInflater.from(this).inflate(R.layout.wallet_option_history_item, null)
                historyItem.setOnClickListener(clickHandler)
                kwikPage.optionsSection.container.addView(historyItem)
                val refundQueriesRow = LayoutInflater.from(this).inflate(R.layout.row_wallet_refund_queries, null)
                refundQueriesRow.setOnClickListener(clickHandler)
                refundSection.listContainer.addView(refundQueriesRow)

                val offerManager = OfferManager.getInstance()
                val cachedOffers = offerManager.rechargeCache
                // Cached recharge offers are reused when present; otherwise a request is built.
                // Because typeIndex is fixed at 1, the URL is
                // "kwik24/v4/payment/offers?type=recharge_offer".
                val offersSingle = if (cachedOffers != null) {
                    Single.just(cachedOffers)
                } else {
                    val offerRepository: OfferRepository = offerManager.repository
                    val builder = StringBuilder("kwik24/v4/payment/offers?type=")
                    var offerType: String? = null
                    val typeIndex = 1
                    if (typeIndex != 0) {
                        if (typeIndex == 1) {
                            offerType = "recharge_offer"
                        }
                    } else {
                        offerType = "activation_offer"
                    }
                    val url = builder.append(offerType).toString()
                    Single.create(MultiTaskHandler(3, offerRepository, url))
                        .map(OfferStoreFunction(offerManager, 1))
                }
                val offersDisposable: Disposable = offersSingle.compose(SingleSchedulerTransformer(1))
                    .subscribe(PaymentResultConsumer(kwikPage, 2), PaymentResultConsumer(kwikPage, 3))
                // Adding it to the page's disposables lets onDestroy cancel it.
                kwikPage.disposables.add(offersDisposable)
                // This holder is what onBackPressed consults; of the branches here, only this one
                // sets it.
                kwikPage.hyperServiceHolder = HyperServiceHolder(this).also {
                    it.setCallback(DortarixEventAdapter(kwikPage))
                }
                // WalletPage's init hides the tnc section, so this page shows it again to display
                // the refund-queries row.
                refundSection.setHidden(false)
                kwikPage
            }

            PaymentType.LAZYPAY -> LazyPayWalletPresenter(this)

            PaymentType.PAYTM -> DefaultWalletPage(this)

            PaymentType.ZETASODEXO -> ZetaSodexoWalletItem(this)

            PaymentType.ZETA -> ZetaWalletItem(this)

            // The employer page shows a balance and offers only: the add-money section is hidden,
            // the options container is GONE, and the fetched offers go to OffersConsumer 0 on
            // success and 1 on error.
            PaymentType.EMPLOYER -> {
                val employerType = PaymentType.EMPLOYER
                OffersWalletItem(this, employerType).also { employerMethod ->
                    employerMethod.offerInfo = ClickActionListener(employerMethod, 25)
                    val employerPayment =
                        PaymentManager.getInstance().getMethod(employerType) as EmployerMethod
                    employerMethod.paymentMethod = employerPayment
                    employerMethod.balanceSection.titleText.text =
                        "${getString(R.string.rupee_symbol)} ${Math.max((employerPayment.paymentState as PaymentBalance).balance, 0.0)}"
                    employerMethod.addMoneySection.setHidden(true)
                    employerMethod.optionsSection.container.visibility = View.GONE
                    OfferManager.getInstance().fetchOffers()
                        .compose(SingleSchedulerTransformer(1))
                        .subscribe(
                            OffersConsumer(employerMethod, 0),
                            OffersConsumer(employerMethod, 1)
                        )
                        .also(employerMethod.disposables::add)
                }
            }

            PaymentType.SIMPL -> PartnerWalletPage(this)

            // The Amazon Pay page shows add money and puts WalletPage's delink button into the
            // options container; WalletActionClickListener action 1 handles delink and action 0
            // handles add money.
            PaymentType.AMAZONPAY -> {
                val amazonPayType = PaymentType.AMAZONPAY
                GenericWalletItem(this, amazonPayType).also { amazonPayMethod ->
                    val amazonPayment =
                        PaymentManager.getInstance().getMethod(amazonPayType) as AmazonPayMethod
                    amazonPayMethod.paymentMethod = amazonPayment
                    amazonPayMethod.balanceSection.titleText.text =
                        "${getString(R.string.rupee_symbol)} ${Math.max((amazonPayment.paymentState as PaymentBalance).balance, 0.0)}"
                    val addMoney = amazonPayMethod.addMoneySection
                    addMoney.setHidden(false)
                    val optionsContainer: ViewGroup = amazonPayMethod.optionsSection.container
                    val delinkButton = amazonPayMethod.delinkButton
                    optionsContainer.addView(delinkButton)
                    delinkButton.setOnClickListener(WalletActionClickListener(amazonPayMethod, 1))
                    val addMoneyClick = WalletActionClickListener(amazonPayMethod, 0)
                    addMoney.addButton.setOnClickListener(addMoneyClick)
                }
            }
        }


        // The page-load event is logged with source "direct".
        val properties: Properties = AnalyticsProperties.buildEventProperties("NA")
        properties.addAttribute("source", "direct")
        // The !! throws if App.instance has not been set.
        val app = App.instance!!
        MoEAnalyticsHelper.INSTANCE.trackEvent(app, "view_wallet_load_page", properties)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the page's CompositeDisposable stops the pending page requests, so their
        // callbacks no longer run against a finished activity.
        page!!.disposables.dispose()
    }

    /**
     * Index map used by WalletPage's init: 0 balance, 1 add money, 2 offers, 3 options, 4 tnc; any
     * other index returns null, and the cast in the caller would then throw.
     */
    fun getSection(sectionIndex: Int): WalletSection? {
        return when (sectionIndex) {
            0 -> balanceSection
            1 -> addMoneySection
            2 -> offersSection
            3 -> optionsSection
            4 -> tncSection
            else -> null
        }
    }

    // 0 hides the loading screen, 1 shows it
    fun showLoading(sectionIndex: Int) {
        when (sectionIndex) {
            NO_SECTION -> loadingScreen.visibility = View.GONE
            // Any other value leaves the overlay as it is.
            1 -> loadingScreen.visibility = View.VISIBLE
            else -> { }
        }
    }

    fun showSnackbar(snackbar: Snackbar) {
        // Any exception from show is swallowed, so a snackbar that cannot be shown never crashes
        // the caller.
        try {
            snackbar.show()
        } catch (e: Exception) { }
    }

    override fun setTitle(title: CharSequence?) {
        // The action bar title is cleared and the text goes to the custom toolbar view instead;
        // this also applies to the setTitle call in onCreate.
        super.setTitle("")
        findViewById<TextView>(R.id.toolbar_title_wallet).text = title
    }

}
