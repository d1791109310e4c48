/*
 * Builds the payments screen. onCreateView wires the list, adapter and pull-to-refresh, creates a
 * PaymentListPresenter pointed back at this fragment, then starts the offer, deeplink,
 * payment-type and minimum-balance loads, whose results reach the presenter through
 * PaymentActionConsumer. The presenter calls updateViewState to switch between the loading,
 * content and error layouts. The views must be found before updateViewState(0) runs, and the
 * presenter's disposables must exist before any subscription is added. host is set in onAttach,
 * which runs before onCreateView, so the casts in updateViewState can use it.
 */
package com.torsalix.bbinstant.ui.payments.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.Marker
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer
import com.torsalix.bbinstant.core.location.entity.Location
import com.torsalix.bbinstant.core.offers.ClickActionListener
import com.torsalix.bbinstant.core.offers.OfferManager
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import com.torsalix.bbinstant.ui.BBInstantActivity
import com.torsalix.bbinstant.ui.NavigationFragment
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.DMBRepository
import com.torsalix.bbinstant.ui.payments.list.adapter.LayoutManager
import com.torsalix.bbinstant.ui.payments.list.adapter.PaymentAdapter
import com.moengage.core.analytics.MoEAnalyticsHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Payment list screen; the presenter drives it through updateViewState, and its subscriptions live
 * in presenter.disposables until onDestroyView.
 */
class PaymentFragment : NavigationFragment(), PaymentHost {

    /**
     * Both listeners wrap this fragment; one serves adapter item actions, the other
     * swipe-to-refresh.
     */
    val adapterListener = PaymentListActionListener(this)
    val refreshListener = PaymentListActionListener(this)

    lateinit var errorLayout: View
    lateinit var presenter: PaymentListPresenter
    lateinit var adapter: PaymentAdapter
    /**
     * Set from the attaching context in onAttach; updateViewState casts it to BBInstantActivity to
     * flag the error screen.
     */
    lateinit var host: Marker
    lateinit var loadingScreen: View
    lateinit var bannerView: View
    lateinit var recyclerView: RecyclerView
    lateinit var listView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * JvmField exposes it as a plain field to Java; onDetach hides it only if it was set.
     */
    @JvmField
    var footer: LinearLayout? = null

    override fun getSelectedMenuId(): Int {
        return R.id.nav_payments
    }

    /**
     * State 2 shows the loading screen, 0 shows the list and 1 shows only the error layout; any
     * other value changes nothing. Each branch sets only the views it names, so state 2, for
     * example, leaves the list as it was.
     */
    override fun updateViewState(state: Int) {
        when (state) {

            2 -> {
                loadingScreen.visibility = View.VISIBLE
                errorLayout.visibility = View.GONE
                bannerView.visibility = View.GONE
            }

            0 -> {
                (host as BBInstantActivity).errorScreenVisible = false
                listView.visibility = View.VISIBLE
                loadingScreen.visibility = View.GONE
                errorLayout.visibility = View.GONE
            }

            1 -> {
                (host as BBInstantActivity).errorScreenVisible = true
                errorLayout.visibility = View.VISIBLE
                bannerView.visibility = View.GONE
                listView.visibility = View.GONE
                loadingScreen.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_payments, container, false)

        /**
         * Find Error, Loading and Banner Views
         * */
        errorLayout = view.findViewById(R.id.error_layout)
        loadingScreen = view.findViewById(R.id.loading_screen)
        bannerView = view.findViewById(R.id.tv_fragment_payment_banner)

        /**
         * Find Content Views
         * */
        recyclerView = view.findViewById(R.id.recyclerview)
        // Relies on the RecyclerView's direct parent in fragment_payments being the
        // SwipeRefreshLayout; the cast throws otherwise.
        swipeRefreshLayout = recyclerView.parent as SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(refreshListener)
        listView = recyclerView
        listView.layoutManager = LayoutManager(view.context, 1)

        /**
         * Config Adapters
         * */
        adapter = PaymentAdapter().also {
            it.items = ArrayList()
            it.rootView = view
        }

        adapter.listener = adapterListener
        recyclerView.adapter = adapter

        /**
         * Init Default State
         * */
        updateViewState(0)
        // Created after updateViewState(0), which does not use it; its disposables must be set
        // before the add calls below.
        presenter = PaymentListPresenter().also {
            it.disposables = CompositeDisposable()
            it.view = this
        }

        /**
         * On Payment Screen create, fetch offer for display
         * */
        presenter.disposables.add(
            OfferManager.getInstance().fetchOffers().compose(SingleSchedulerTransformer(1))
                .subscribe(PaymentActionConsumer(presenter, 10), WifiResultConsumer(0))
        )


        // A link payment starts only when the arguments hold deeplink "link" and a paymentType key
        // that PaymentType.fromKey resolves; a null bundle, another deeplink or an unknown key
        // skips it with no error. newInstance(null), as called from OptionClickListener, takes the
        // skip path.
        val bundle = arguments
        bundle?.let {
            val deeplinkDest = it.getString("deeplink")
            if ("link" == deeplinkDest) {
                val paymentType = it.getString("paymentType")
                paymentType?.let {
                    val type = PaymentType.fromKey(it)
                    type?.let {
                        presenter.startLinkPayment(type)
                    }
                }
            }
        }

        // Runs on every view creation, after any link payment has been started.
        presenter.reloadAvailableTypes()
        view.findViewById<View>(R.id.btnRetry).setOnClickListener(ClickActionListener(this, 21))

        // Only the first recent location's id feeds the minimum-balance query, and with none
        // stored no request is made. The result is observed on the main thread and passed to the
        // presenter with code 8.
        if (PreferenceStore.getLocationStore().recentLocations != null &&
            PreferenceStore.getLocationStore().recentLocations.size > 0
        ) {
            val location = PreferenceStore.getLocationStore().recentLocations[0] as Location
            val disposable = DMBRepository()
                .fetchMinBalanceOfferData(location.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PaymentActionConsumer(presenter, 8),
                    WifiResultConsumer(0)
                )
            presenter.disposables.add(disposable)

        }

        // Logs view_payment_page with source "direct".
        val app = App.instance!!
        val properties = AnalyticsProperties.buildEventProperties("NA")
        properties.addAttribute("source", "direct")

        MoEAnalyticsHelper.INSTANCE.trackEvent(
            app,
            "view_payment_page",
            properties
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the CompositeDisposable cancels the offer and balance requests, so their
        // consumers do not reach the presenter after the views are gone; a disposed composite also
        // disposes anything added to it later.
        presenter.disposables.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so the presenter, not the fragment, handles it.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as Marker
    }

    override fun onDetach() {
        super.onDetach()
        footer?.let {
            it.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.title_payment_screen))
    }

    companion object {

        /**
         * JvmStatic lets Java callers use PaymentFragment.newInstance; args may be null, which
         * skips the deeplink path.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): PaymentFragment {
            val temp = PaymentFragment()
            temp.arguments = args
            return temp
        }
    }
}
