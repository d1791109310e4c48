/*
 * Runs the home screen for a selected location's machines. It binds the layout's views, shows
 * tooltips and snackbars, and passes work to a MachinePresenter that it wires to itself when
 * constructed. The presenter calls back through the MachineHost overrides and the public show and
 * navigate methods. These switch between the loading, content and error layouts, show the pickup
 * dialog with its 15-second timer, and turn checkout results and errors into sheets and dialogs.
 * Location permission is checked when the view is created, and presenter.restoreState runs once it
 * is held or after the request returns. Rx work is split between the fragment's own set, disposed
 * in onStop, and the presenter's subscriptions, disposed in onDetach.
 */
package com.torsalix.bbinstant.ui.machine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.Marker
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.analytics.moengage.MoEventManager
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.AdapterHolder
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer
import com.torsalix.bbinstant.core.io.wifi.WifiUiAction
import com.torsalix.bbinstant.core.location.entity.Location
import com.torsalix.bbinstant.core.machine.entity.MachineEntity
import com.torsalix.bbinstant.core.machine.entity.Product
import com.torsalix.bbinstant.core.machine.entity.Tray
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor
import com.torsalix.bbinstant.core.offers.entity.OfferData
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.RxUtils
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent
import com.torsalix.bbinstant.labs.plower.events.ProductInfoEvent
import com.torsalix.bbinstant.ui.BBInstantActivity
import com.torsalix.bbinstant.ui.NavigationFragment
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler2
import com.torsalix.bbinstant.ui.discoverability.SheetDismissListener
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData
import com.torsalix.bbinstant.ui.help.HelpFragment
import com.torsalix.bbinstant.ui.invoice.ThankyouActivity
import com.torsalix.bbinstant.ui.location_search.LocationSearchActivity
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity
import com.torsalix.bbinstant.ui.payments.EmployerWalletBalanceExhausted
import com.torsalix.bbinstant.ui.payments.LowBalanceAlertSheet
import com.torsalix.bbinstant.ui.payments.UnSupportedPaymentLocation
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment
import com.torsalix.bbinstant.ui.referral.ReferralVerificationDialog
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.radius.RadiusLayout
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter's view: the presenter holds this instance from construction on and reaches
 * the screen only through these methods.
 */
class MachineFragment : NavigationFragment(), MachineHost {
    lateinit var shimmerLayout: ShimmerFrameLayout
    lateinit var contentLayout: ViewGroup
    lateinit var errorLayout: ViewGroup
    @JvmField
    val machineViews = ArrayList<TrayViewHolder2>()
    lateinit var tabLayout: TabLayout
    var activity2: BBInstantActivity? = null
    lateinit var retryButton: Button
    lateinit var titleText: TextView
    lateinit var loadingMessageText: TextView
    lateinit var subtitleText: TextView
    lateinit var scrollView: NestedScrollView
    lateinit var machineIndicator: ImageView
    lateinit var browseIcon: ImageView
    lateinit var dropDownIcon: ImageView
    @JvmField
    var gifDialog: GifDialogFragment? = null
    @JvmField
    var disposables: CompositeDisposable? = null
    @JvmField
    var dmbBar: LinearLayout? = null
    @JvmField
    val presenter: MachinePresenter = MachinePresenter()
    lateinit var loadingLayout: RelativeLayout
    val dialogTag = "gif-dialog"
    val actionClickListener = MachineActionClickListener(this, 0)
    val onMenuItemClick = MachineMenuClickListener(this)
    val onScanClick = MachineResultHandler(this, 3)
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds the running 15-second timer. scheduleTimeout disposes it before starting a new one, so
     * at most one timer is live.
     */
    var timeoutDisposable: Disposable? = null
    /**
     * The attaching context, cast to Marker in onAttach; setShimmerState later casts it to
     * BBInstantActivity as well.
     */
    var hostCallback: Marker? = null
    var rowViews: MachineRowViews? = null
    val handler = TrayScrollSyncListener(this)

    /**
     * Runs at construction, before any lifecycle callback. The presenter therefore already has its
     * view, order id provider and subscription set when onAttach calls subscribeToEvents.
     */
    init {
        presenter.orderIdProvider = OrderIdProvider()
        presenter.view = this
        presenter.disposables = CompositeDisposable()
    }


    override fun onStop() {
        super.onStop()
        // The progress dialog and all open rusks are closed when the screen stops, and the
        // fragment's own subscriptions end here rather than at view destruction.
        if (gifDialog != null) gifDialog!!.dismissAllowingStateLoss()
        AdapterHolder.getInstance().dismissAllRusks()
        if ((disposables != null) && (!disposables!!.isDisposed)) disposables!!.dispose()
    }

    override fun getSelectedMenuId(): Int {
        return R.id.nav_home
    }

    fun scheduleTimeout() {
        // Without a host activity no timer starts, so a call after detach does nothing.
        if (activity == null) return
        RxUtils.dispose(timeoutDisposable)
        // The timer waits on the io scheduler and delivers on the main thread, so
        // WifiUiAction(this, 3) runs where it may touch views. Example: calls at t=0s and t=10s
        // cancel the first timer, so completion arrives at t=25s.
        timeoutDisposable = Completable.timer(15L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WifiUiAction(this, 3), WifiResultConsumer(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every lookup ends in !!, so a layout lacking any of these ids throws here instead of at
        // first use.
        contentLayout = view.findViewById(R.id.content)!!
        errorLayout = view.findViewById(R.id.error_layout)!!
        tabLayout = view.findViewById(R.id.tablayout)!!
        retryButton = view.findViewById(R.id.btnRetry)!!
        scrollView = view.findViewById(R.id.nested_scrollview)!!
        machineIndicator = view.findViewById(R.id.iv_machine_indicator)!!
        // A nullable cast: a null activity gives null, but an activity of any other type throws
        // ClassCastException.
        activity2 = activity as BBInstantActivity?
        shimmerLayout = view.findViewById(R.id.shimmer)!!
        titleText = view.findViewById(R.id.title)!!
        subtitleText = view.findViewById(R.id.subtitle)!!
        loadingLayout = view.findViewById(R.id.loadingNotifierLayout)!!
        loadingMessageText = view.findViewById(R.id.txtLoadingMessage)!!
        browseIcon = view.findViewById(R.id.iv_browse_prod)!!
        dropDownIcon = view.findViewById(R.id.iv_drop_down_location)!!
        disposables = CompositeDisposable()
        // Each view gets its own MachineActionClickListener built with this fragment and a
        // distinct integer.
        titleText.setOnClickListener(MachineActionClickListener(this, 3))
        dropDownIcon.setOnClickListener(MachineActionClickListener(this, 4))
        view.findViewById<View>(R.id.action_menu_iv)!!
            .setOnClickListener(MachineActionClickListener(this, 5))
        retryButton.setOnClickListener(MachineActionClickListener(this, 6))
        browseIcon.setOnClickListener(MachineActionClickListener(this, 7))
        // Browse discoverability tooltip, shown at most three times outside the saved session
        if (activity != null && context != null) {
            val lastAppId = PreferenceStore.getInstance().getString("saved_session")
            val appId = App.instance!!.appId
            // A missing stored session always allows the tooltip; a stored value is compared to
            // appId ignoring case.
            if ((lastAppId == null) || (!lastAppId.equals(appId ?: "", ignoreCase = true))) {
                val count = PreferenceStore.getInstance().preferences.getInt(
                    "browse_tool_tip", 0
                )
                if (count < 3) {
                    // The counter is written before the balloon is shown. Example: a stored 2
                    // becomes 3 and this is the last showing; on the next view, 3 < 3 fails.
                    PreferenceStore.getInstance().putInt(count + 1, "browse_tool_tip")
                    val builder = Balloon.Builder(requireContext())
                    builder.setLayout(R.layout.popup_discovery)
                    builder.setArrowSize(10)
                    builder.setArrowOrientation(ArrowOrientation.TOP)
                    builder.setArrowPosition(0.9f)
                    builder.setCornerRadius(4f)
                    builder.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue))
                    builder.setLifecycleOwner(viewLifecycleOwner)
                    builder.setDismissWhenTouchOutside(true)
                    val balloon = builder.build()
                    // showAlignBottom is posted so it runs after the icon has been laid out and
                    // has a position to anchor to.
                    if (!balloon.isShowing) {
                        browseIcon.post { balloon.showAlignBottom(browseIcon, 0, 0) }
                    }
                    // The got-it button is found inside the balloon's content view, which is
                    // inflated from popup_discovery, and its listener receives the balloon.
                    val balloonCard: RadiusLayout = balloon.getContentView() as RadiusLayout
                    balloonCard.findViewById<TextView>(R.id.btn_dcvr_gotit)!!
                        .setOnClickListener(
                            BalloonClickListener(
                                balloon,
                                0
                            )
                        )
                }
            }
        }
        // 0 is PackageManager.PERMISSION_GRANTED. Only fine location is checked, yet both coarse
        // and fine are requested under code 212.
        val granted = ContextCompat.checkSelfPermission(
            requireContext(), "android.permission.ACCESS_FINE_LOCATION"
        ) == 0
        if (granted) {
            // With permission already held, the presenter restores from the fragment arguments at
            // once; otherwise onRequestPermissionsResult does it after the user answers.
            presenter.restoreState(arguments)
        } else {
            requestPermissions(
                arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"),
                212)
        }
        // Any scroll of the screen closes open rusks.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            AdapterHolder.getInstance().dismissAllRusks()
        })
        // The demo offer is indefinite, so it stays until its Ok action or another dismissal;
        // DiscoverClickHandler receives the snackbar itself.
        if (shouldShowCaseAppear()) {
            val snackbar = Snackbar.make(
            contentLayout,
            "Try a quick demo?",
            Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setActionTextColor(requireActivity().resources.getColor(R.color.white))
            val snackbarView: View = snackbar.view
            val textView = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
            textView.textSize = 15f
            snackbar.setAction("Ok", DiscoverClickHandler(4, this, snackbar))
            snackbar.show()
        }
        // shouldShowCaseAppear is read again here. The minimum-balance check runs only when the
        // demo is not offered and show_dmb_guide is unset or true.
        if (!shouldShowCaseAppear() &&
            PreferenceStore.getInstance().getBoolean("show_dmb_guide", true)
        ) {
            presenter.checkMinBalance(fragmentManager)
        }
        // A null list and an empty list both show the not-available message; showRecentLocations
        // reads the same store.
        if (PreferenceStore.getLocationStore().recentLocations == null ||
            PreferenceStore.getLocationStore().recentLocations.size == 0) {
            Snackbar.make(
                view, getString(R.string.discov_location_not_available),
                Snackbar.LENGTH_LONG
            ).show()
        }
        // The location id and name fall back to NA whenever the presenter has no location at this
        // point.
        val currentLocation = presenter.location
        val locationId = if (currentLocation != null)
            currentLocation.id else "NA"
        val selectedLocation = presenter.location
        val locationName = if (selectedLocation != null)
            selectedLocation.name else "NA"
        val properties: Properties =
            AnalyticsProperties.buildEventProperties("NA")
        properties.addAttribute("location_id", locationId)
        properties.addAttribute("location_name", locationName)
        val app = App.instance
        MoEAnalyticsHelper.INSTANCE.trackEvent(app, "view_home_screen", properties)
        // Both launchers are registered in each onViewCreated. Each wraps a MachineResultHandler
        // with its own integer: 1 for permission results and 2 for activity results.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            MachineResultHandler(this, 1)::onActivityResult
        )
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MachineResultHandler(this, 2)::onActivityResult
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter starts listening on attach, before the view exists; onDetach tears this
        // down through the presenter's disposables.
        presenter.subscribeToEvents()
        // The host must implement Marker; any other host throws ClassCastException here.
        hostCallback = context as Marker
    }

    override fun onDetach() {
        super.onDetach()
        // dmbBar lives in the activity's layout, so it would stay visible after this fragment
        // leaves unless it is hidden here.
        if (dmbBar != null) dmbBar!!.visibility = View.GONE
        RxUtils.dispose(presenter.disposables)
        // Each single presenter subscription is disposed as well as the set, so no session,
        // status, location, checkout, inventory or offer result reaches a detached fragment.
        RxUtils.dispose(
            presenter.sessionDisposable,
            presenter.statusDisposable,
            presenter.locationDisposable,
            presenter.checkoutDisposable,
            null,
            presenter.inventoryDisposable,
            presenter.offerDisposable
        )
    }

    /**
     * Writes nothing to the bundle. Screen state comes back only through
     * presenter.restoreState(arguments).
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs for any request code and whether or not permission was granted, so the presenter
        // restores state even after a denial.
        presenter.restoreState(arguments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_machine, container, false)
    }

    companion object {
        @JvmStatic
        fun shouldShowCaseAppear(): Boolean {
            return PreferenceStore.getInstance()
                .getBoolean("SHOULD_SHOW_CASE_APPEAR", true)
        }
    }

    /**
     * Sets the enabled flag on every tray adapter and rebinds each one fully; trays whose
     * RecyclerView has no adapter yet are skipped.
     */
    override fun toggleRusksState(enable: Boolean) {
        for (holder in machineViews) {
            val adapter = holder.recyclerView.adapter as MachineProductAdapter?
            if (adapter == null) continue
            adapter.enabled = enable
            adapter.notifyDataSetChanged()
        }
        PlowUtils.Debug.log("buy now enabled " + enable)
    }

    /**
     * Takes the first tray's adapter as the state for all trays. Any exception, such as an empty
     * machineViews list or a missing adapter, gives false.
     */
    override fun getCurrentRusksState(): Boolean {
        return try {
            val holder = machineViews[0]
            val adapter = holder.recyclerView.adapter as MachineProductAdapter?
            adapter !!.enabled
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Drops the holders and every child of contentLayout, then removes lite_mode_info from
     * contentLayout's parent if present, so the next render starts from nothing.
     */
    fun clearMachineViews() {
        machineViews.clear()
        contentLayout.removeAllViews()
        if (contentLayout.parent is ViewGroup) {
            val parent = contentLayout.parent as ViewGroup
            val informationView = parent.findViewById<View>(R.id.lite_mode_info)
            if (informationView != null) parent.removeView(informationView)
        }
    }

    fun showGifDialog() {
        if (activity == null) return
        if (gifDialog == null) {
            gifDialog = GifDialogFragment()
        }
        // The same dialog instance is shown again on each call under dialogTag in the child
        // fragment manager. Machine status 1 is then tracked and the 15-second timer restarts.
        gifDialog !!.show(childFragmentManager, dialogTag)
        PlowUtils.MachineInteractionHelper.trackMachineStatus(presenter.currentSession, 1)
        scheduleTimeout()
    }

    /**
     * Rebuilds one tab per machine of the given location, shows the location name as the title,
     * then selects the tab at position.
     */
    fun populateLocationTabs(location: Location, position: Int) {
        tabLayout.removeAllTabs()
        titleText.text = location.name
        var k = - 1
        for (machine: MachineEntity in location.machines) {
            // A machine whose location_id differs from the location's id, ignoring case, gets no
            // tab and does not advance k.
            if (!location.id.equals(machine.location_id, ignoreCase = true)) continue
            val inflater = LayoutInflater.from(App.instance!!)
            val rootView = inflater.inflate(R.layout.template_tab, null)
            val textView = rootView.findViewById<TextView>(R.id.text_name)!!
            textView.text = machine.displayName
            val tab = tabLayout.newTab()
            tab.setCustomView(rootView.getRootView())
            Objects.requireNonNull<View>(tab.customView).rootView.setOnClickListener(actionClickListener)
            // The tag is index:machineId, and k counts only added tabs. Example: machines A (same
            // location), B (other location) and C (same location) give tags 0:A and 1:C.
            tab.customView!!.rootView.setTag((++ k).toString() + ":" + machine.id)
            // Only the first added tab is selected as it is added.
            tabLayout.addTab(tab, tabLayout.tabCount == 0)
        }
        // A position at or past the tab count makes getTabAt return null, and !! then throws.
        tabLayout.getTabAt(position)!!.select()
        MoEventManager.setUserAttributes()
    }

    fun showRecentLocations() {
        val currentSession = presenter.currentSession
        // With an offline transactor and buying enabled, the location menu does not open at all.
        if (currentSession != null &&
            Transactor.isOffline(currentSession.transactor.mode) &&
            getCurrentRusksState()
        ) {
            return
        }

        val recentLocations = PreferenceStore.getLocationStore().recentLocations
        if (recentLocations != null && recentLocations.size > 0) {
            val contextThemeWrapper = ContextThemeWrapper(activity2, R.style.popupMenuStyle)
            val popupMenu = PopupMenu(contextThemeWrapper, titleText)
            popupMenu.menuInflater.inflate(R.menu.recent_location_popup, popupMenu.menu)
            var i = 0
            val recentLocations1 = PreferenceStore.getLocationStore().recentLocations
            // Menu item i shows recent location i + 1, so location 0 is never listed. Example:
            // four recent locations fill items 0 to 2 with locations 1 to 3; indices beyond the
            // menu's size are skipped.
            while (i < recentLocations1.size - 1) {

                if (i + 1 <= recentLocations1.size) {
                    val locationName = (recentLocations1.get(i + 1) as Location).name
                    val spannableString = SpannableString(locationName)
                    spannableString.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL),
                        0,
                        spannableString.length,
                        0);
                    if (i < popupMenu.menu.size()) {
                        popupMenu.menu.getItem(i).title = spannableString
                        popupMenu.menu.getItem(i).isVisible = true
                    }

                }
                i++
            }

            val spanForMoreOption = SpannableString("View More")
            spanForMoreOption.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                0,
                spanForMoreOption.length,
                0);
            // The last inflated item always becomes the centred View More entry, overwriting any
            // title the loop put there.
            popupMenu.menu.getItem(popupMenu.menu.size() - 1).title = spanForMoreOption
            popupMenu.setOnMenuItemClickListener(onMenuItemClick)
            popupMenu.show()
        }else{
            // With no recent locations, search opens under request 123. On RESULT_OK,
            // onActivityResult then selects recentLocations[0].
            val host = presenter.view
            val context = host.getContext()
            host.startActivityForResult(Intent(context, LocationSearchActivity::class.java), 123)
        }
    }

    /**
     * State 1 shows the loading shimmer, 2 the content and 3 the error layout; any other value
     * changes nothing. Each branch sets all the layouts, so only one of shimmer, content and error
     * is visible.
     */
    override fun setShimmerState(state: Int) {
        when (state) {
        1 -> {
            loadingLayout.visibility = View.VISIBLE
            shimmerLayout.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
            contentLayout.visibility = View.GONE
            shimmerLayout.startShimmer()
            val plower = Plower.getInstance()
            val payload: CategorizedEvent = AuthScreenEvent(28, 1, 19, 0)
            payload.eventName = "shimmer_started"
            payload.fillPayload()
            plower.track(payload)
            // Clearing during loading means tray holders from an earlier render never survive into
            // the next one.
            clearMachineViews()
        }
        2 -> {
            loadingLayout.visibility = View.GONE
            (hostCallback as BBInstantActivity).errorScreenVisible = false
            shimmerLayout.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
            shimmerLayout.stopShimmer()
            val plower = Plower.getInstance()
            val payload: CategorizedEvent = AuthScreenEvent(28, 1, 19, 0)
            payload.eventName = "shimmer_removed"
            payload.fillPayload()
            plower.track(payload)
        }
        3 -> {
            loadingLayout.visibility = View.GONE
            (hostCallback as BBInstantActivity).errorScreenVisible = true
            shimmerLayout.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            shimmerLayout.stopShimmer()
            val plower = Plower.getInstance()
            val payload: CategorizedEvent = AuthScreenEvent(28, 1, 19, 0)
            payload.eventName = "shimmer_removed"
            payload.fillPayload()
            plower.track(payload)
            AdapterHolder.getInstance().dismissAllRusks()
            // On error, open rusks are dismissed and the tray views are cleared, just as in state
            // 1.
            clearMachineViews()
            PlowUtils.Debug.log("Error screen")
        }
        else -> {
        }
    }

    }

    /**
     * 1 connected, 2 not connected, 3 connected over the machine's own network (lite mode).
     */
    private fun showStatusSubtitle(status: Int) {
        // Any status other than 1 or 3, such as 0 or 2, shows not connected.
        subtitleText.text = when (status) {
            1 -> getString(R.string.machine_status_connected)
            3 -> getString(R.string.machine_status_lite)
            else -> getString(R.string.machine_status_not_connected)
        }
    }

    /**
     * Updates the subtitle and bottom navigation for a new status, then shows one of two tooltips
     * over the scan button.
     */
    fun onMachineStatusChanged(status: Int) {
        if (activity == null) return
        // The text update is posted to the subtitle's queue, so it runs on the UI thread after the
        // current work.
        subtitleText.post { showStatusSubtitle(status) }
        if (activity != null) {
            // Status 3 disables every bottom navigation item and marks navigation blocked; any
            // other status enables them again, so leaving lite mode restores navigation.
            if (status == 3) {
                val navActivity = activity as? BBInstantActivity
                if (navActivity != null) {
                    navActivity.navigationBlocked = true
                    for (index in 0 until navActivity.bottomNav!!.menu.size()) {
                        navActivity.bottomNav!!.menu.getItem(index).isEnabled = false
                    }
                }
            } else {
                val navActivity = activity as? BBInstantActivity
                if (navActivity != null) {
                    navActivity.navigationBlocked = false
                    for (index in 0 until navActivity.bottomNav!!.menu.size()) {
                        navActivity.bottomNav!!.menu.getItem(index).isEnabled = true
                    }
                }
            }
        }
        if (activity == null) return
        val shape = BalloonAnimation.CIRCULAR
        val motion = ArrowOrientation.BOTTOM
        // While the demo is pending, no balloon is shown. Otherwise a status other than 1 or 3
        // shows the scan hint for 3 seconds, and status 1 or 3 shows the connected balloon for 5
        // seconds.
        if ((status != 1 && status != 3) || shouldShowCaseAppear()) {
            if (!shouldShowCaseAppear()) {
                if ((activity != null) &&
                    (context != null)
                ) {
                    val builder = Balloon.Builder(requireContext())
                    builder.setArrowSize(15)
                    builder.setText(getString(R.string.scan_connect))
                    builder.setTextSize(14f)
                    builder.setPadding(6)
                    builder.setArrowOrientation(motion)
                    builder.setArrowPosition(0.5f)
                    builder.setCornerRadius(4f)
                    builder.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dcvr_prod_black))
                    builder.setLifecycleOwner(viewLifecycleOwner)
                    builder.setAutoDismissDuration(3000L)
                    builder.setBalloonAnimation(shape)
                    builder.setFocusable(false)
                    builder.setDismissWhenTouchOutside(true)
                    val adw = builder.build()
                    val view = activity!!.findViewById<View>(R.id.fab_scan_btn)!!
                    if (!adw.isShowing) {
                        view.post { adw.showAlignTop(view, 0, 40) }
                    }
                }
            }
        } else if (activity != null && context != null) {
            val builder = Balloon.Builder(requireContext())
            // Needs both presenter.location and presenter.currentSession to be set whenever a
            // connected status arrives.
            builder.setText("Connected to " + presenter.location.name + " (" + presenter.currentSession.entity.displayName + ")")
            builder.setTextSize(14f)
            builder.setPadding(8)
            builder.setArrowOrientation(motion)
            builder.setCornerRadius(1f)
            builder.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            builder.setLifecycleOwner(viewLifecycleOwner)
            builder.setAutoDismissDuration(5000L)
            builder.setBalloonAnimation(shape)
            builder.setFocusable(false)
            builder.setDismissWhenTouchOutside(true)
            val adw = builder.build()
            val view = activity !!.findViewById<View>(R.id.fab_scan_btn)!!
            if (!adw.isShowing) {
                view.post { adw.showAlignTop(view, 0, 40) }
            }
        }
    }

    /**
     * Routes results by code. Only result 245 and request codes 123 and 1111 get past the earlier
     * checks to the minimum-balance or referral logic.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 112 with result 112 opens PaymentFragment. Request 114 comes from navigateToThankYou,
        // where result 881 opens help and 882 retries through the presenter.
        if (requestCode == 112 && resultCode == 112) {
            (activity as BBInstantActivity).showFragment(PaymentFragment.newInstance(null))
        }
        if (requestCode == 114 && resultCode == 881) {
            val instantActivity = activity as BBInstantActivity
            val fragment = HelpFragment()
            fragment.setArguments(null)
            instantActivity.showFragment(fragment)
        }
        if (requestCode == 114 && resultCode == 882) presenter.retry()
        // Result 245 re-runs the minimum-balance check whatever the request code, gated only by
        // show_dmb_guide.
        if (resultCode == 245) {
            if (PreferenceStore.getInstance()
                    .getBoolean("show_dmb_guide", true)
            ) presenter.checkMinBalance(fragmentManager)
        } else {
            // Apart from result 245, only request codes 123 and 1111 reach the referral check.
            // Request 123 selects a location only on RESULT_OK.
            if (requestCode != 123) {
                if (requestCode != 1111) return
            } else if (resultCode == Activity.RESULT_OK) {
                presenter.selectLocation(PreferenceStore.getLocationStore().getRecentLocations().get(0) as Location)
            }
            val machineFragment = presenter.view as MachineFragment
            val entity: UserEntity? = PreferenceStore.getInstance().user
            // parseBoolean is true only for the text true in any case. Example: TRUE enables
            // referral, while null or yes disables it.
            val enableReferral = java.lang.Boolean.parseBoolean(
                PreferenceStore.getInstance().appSettings.enableReferral
            )
            // Only a known user who is not returning is offered ReferralVerificationDialog, and
            // only when referral is enabled. It is shown in the child fragment manager of the
            // presenter's view.
            if (entity != null && entity.user != null && !entity.user.isReturningUser && enableReferral) {
                val dialog = ReferralVerificationDialog()
                dialog.listener = MachineResultHandler(machineFragment, 0)
                dialog.show(machineFragment.childFragmentManager, "")
            }
        }
    }

    /**
     * Uses the shared sheet from getInstance. If it is already added or there is no fragment
     * manager, nothing happens and the bar stays visible.
     */
    fun showMinBalanceOfferSheet(bundle: Bundle?, view: LinearLayout) {
        val sheet = MinBalanceOfferSheet.getInstance()
        if (!sheet.isAdded && fragmentManager != null) {
            sheet.arguments = bundle
            sheet.show(fragmentManager!!, "NA")
            view.visibility = View.GONE
        }
    }

    /**
     * An existing offerDialog is dismissed first, so at most one shows. The offer goes in as a
     * Serializable under offerList, even when it is null.
     */
    fun showActivationOffer(offerData: OfferData?) {
        if (activity == null) return
        val prev: Fragment? = childFragmentManager.findFragmentByTag("offerDialog")
        if (prev != null) (prev as DialogFragment).dismissAllowingStateLoss()
        val dialog = ActivationOfferDialogFragment()
        dialog.isCancelable = true
        val args = Bundle()
        args.putSerializable("offerList", offerData)
        dialog.arguments = args
        dialog.show(childFragmentManager, "offerDialog")
    }

    fun dismissGifDialog() {
        if (activity == null) return
        if (gifDialog != null) gifDialog !!.dismissAllowingStateLoss()
    }

    /**
     * Tracks machine status 4, switches the dialog to state 2 and restarts the 15-second timer,
     * all only if the dialog exists.
     */
    fun onPickupComplete() {
        if (activity == null) return
        PlowUtils.MachineInteractionHelper.trackMachineStatus(
            presenter.currentSession,
            4
        )
        if (gifDialog != null) {
            gifDialog !!.showState(2)
            scheduleTimeout()
        }
        // In offline transactor mode the dialog is dismissed right after switching state, while
        // the timer started above keeps running.
        if (gifDialog != null &&
            Transactor.isOffline(presenter.currentSession.transactor.mode)
        ) {
            gifDialog !!.dismissAllowingStateLoss()
        }
    }

    /**
     * Truck locations show the result here with the minimum-balance bar and a snackbar. Other
     * locations pass markers, hasPicked and the offer data to presenter.submitCart, without
     * isPromoApplicabale.
     */
    override fun showPickupResult(
        hasPicked: Boolean,
        minBalanceOfferData: MinBalanceOfferData?,
        markers: InvoiceCommand?,
        isPromoApplicabale: Boolean
    ) {
        if (gifDialog != null) gifDialog !!.dismissAllowingStateLoss()
        if (presenter.location.truck) {
            if (hasPicked && minBalanceOfferData != null) {
                dmbBar = activity !!.findViewById(R.id.ll_bar_unlock_min_balance_bar)
                dmbBar !!.visibility = View.VISIBLE
                val text = activity !!.findViewById<TextView>(R.id.tv_dmb_bar_text)!!
                val subTitle = activity !!.findViewById<TextView>(R.id.tv_dmb_bar_number)!!
                // The remaining day count picks the message. Example: dmbDays 5 and
                // userTransactionDays 4 leave 1, so the singular app setting is used and the
                // subtitle shows 1; 5 and 2 leave 3 and use the formatted dmbToastMessage.
                text.text = if ((minBalanceOfferData.dmbDays - minBalanceOfferData.userTransactionDays).toLong() ==
                    1L
                ) {
                    PreferenceStore.getInstance().appSettings.dmbToastMessageSingular
                } else {
                    String.format(minBalanceOfferData.dmbToastMessage, "")
                }
                subTitle.text =
                    (minBalanceOfferData.dmbDays - minBalanceOfferData.userTransactionDays).toString()
                val bundle = Bundle()
                bundle.putSerializable("dmb_data", minBalanceOfferData)
                // On the exact day the target is reached, the celebration sheet shows if
                // show_dmb_celebration is unset or true, and the bar is hidden either way.
                if (minBalanceOfferData.dmbDays == minBalanceOfferData.userTransactionDays) {
                    val showCelebration = PreferenceStore.getInstance()
                        .getBoolean("show_dmb_celebration", true)
                    if (showCelebration) {
                        showMinBalanceOfferSheet(bundle, dmbBar !!)
                    }
                    dmbBar !!.visibility = View.GONE
                }
                // The click handler is attached even when the bar was just hidden, carrying the
                // same dmb_data bundle.
                dmbBar !!.setOnClickListener(DiscoverClickHandler(3, this, bundle))
            }
            val message: String
            // Picked order text needs non-null markers that the presenter reports as having
            // checkout items; otherwise the timeout text is shown.
            message =
                if (markers != null && presenter.hasCheckoutItems(markers)) getString(R.string.snackbar_order_picked) else getString(
                    R.string.snackbar_time_out
                )
            val snackbar = Snackbar.make(contentLayout, message, 3000)
            snackbar.setActionTextColor(requireActivity().resources.getColor(R.color.white))
            val view = snackbar.view
            val textView = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
            textView.textSize = 12f
            // The View action is added only for a real checkout without an applicable promo.
            if (markers != null && presenter.hasCheckoutItems(markers) && !isPromoApplicabale) {
                snackbar.setActionTextColor(Color.parseColor("#618E3D"))
                snackbar.setAction(
                    "View",
                    MachineMinBalanceUnlockClickListener(
                        this,
                        markers, hasPicked, minBalanceOfferData, snackbar
                    )
                )
            }
            if (minBalanceOfferData != null && minBalanceOfferData.dmbDays > minBalanceOfferData
                    .userTransactionDays
            ) {
                // Raised 110 pixels while the day target is still unmet, whether or not the bar
                // was shown for this pickup.
                view.translationY = - 110f
            }
            snackbar.show()
        } else {
            presenter.submitCart(
                markers,
                hasPicked, minBalanceOfferData
            )
        }
    }

    /**
     * Closes the progress dialog and opens ThankyouActivity with the products, totals, flags,
     * order id provider and offer data packed in a picked_data bundle.
     */
    fun navigateToThankYou(
        list: ArrayList<Product?>?,
        totalPrice: String?,
        quantity: String?,
        hasPicked: Boolean,
        orderIdProvider: OrderIdProvider?,
        showBottomSheet: Boolean,
        offerData: MinBalanceOfferData?,
        isPromoApplicabale: Boolean
    ) {
        if (activity == null) return
        list.toString()
        if (gifDialog != null) {
            gifDialog !!.dismissAllowingStateLoss()
        }

        val extras = Bundle()
        // Throws if list is null. The bundle gets a new ArrayList holding the same products.
        extras.putSerializable("products", ArrayList(list!!))
        extras.putString("total_price", totalPrice)
        extras.putString("quantity", quantity)
        extras.putBoolean("has_picked", hasPicked)
        extras.putSerializable("order_id", orderIdProvider)
        extras.putSerializable("dmb_offer", offerData)
        extras.putBoolean("show_bottom_sheet", showBottomSheet)
        extras.putBoolean("is_promo_applicable", isPromoApplicabale)
        // Started for result under 114, which onActivityResult checks for results 881 and 882.
        startActivityForResult(Intent(activity, ThankyouActivity::class.java).putExtra("picked_data", extras), 114)
        val plower = Plower.getInstance()
        val payload: CategorizedEvent = AuthScreenEvent(3, 1, 3, 0)
        payload.eventName = "THANK_YOU_SCREEN".lowercase(Locale.ROOT)
        payload.fillPayload()
        plower.track(payload)
        val app = App.instance
        // The orderdate attribute gets the device's current time once the thank-you screen has
        // been started.
        MoEAnalyticsHelper.INSTANCE.setUserAttribute(app, "orderdate", Date())
    }

    /**
     * A fixed-text error sheet whose only button is OK; cancel is hidden but still takes up its
     * space.
     */
    fun showSomethingWentWrongSheet() {
        if (activity == null) return
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_checkout_error, null)
        val cancelBtn = view.findViewById<Button>(R.id.btn_cancel)!!
        val positiveBtn = view.findViewById<Button>(R.id.btn_positive)!!
        val title = view.findViewById<TextView>(R.id.text_title)!!
        val desc = view.findViewById<TextView>(R.id.text_description)!!
        title.text = "Something went wrong"
        desc.text = "Something went wrong, please try again."
        val bottomSheetDialog = BottomSheetDialog(activity!!)
        bottomSheetDialog.setContentView(view)
        cancelBtn.visibility = View.INVISIBLE
        positiveBtn.text = "OK"
        positiveBtn.setOnClickListener(SheetDismissListener(bottomSheetDialog, 3))
        bottomSheetDialog.show()
    }

    /**
     * Maps each CheckoutException subtype to a sheet, dialog or tracking call. Subtypes not
     * matched below fall to the generic sheet.
     */
    override fun handleCheckoutError(exception: CheckoutException) {
        if (activity == null) return
        if (exception is CheckoutException.PaymentNotInitialized) {
            if (activity != null) {
                val view = LayoutInflater.from(activity).inflate(R.layout.layout_checkout_error, null)
                val cancelBtn = view.findViewById<Button>(R.id.btn_cancel)!!
                val positiveBtn = view.findViewById<Button>(R.id.btn_positive)!!
                val title = view.findViewById<TextView>(R.id.text_title)!!
                val desc = view.findViewById<TextView>(R.id.text_description)!!
                title.text = "Payment Sync Failed"
                desc.text = "Unable to fetch payment details, please retry."
                val bottomSheetDialog = BottomSheetDialog(activity!!)
                bottomSheetDialog.setContentView(view)
                cancelBtn.visibility = View.INVISIBLE
                positiveBtn.text = "Retry"
                positiveBtn.setOnClickListener(DiscoverClickHandler(2, this, bottomSheetDialog))
                bottomSheetDialog.show()
            }
            // Payment-not-initialized returns here, so none of the branches below run for it.
            return
        }
        val txnCancelled = exception is CheckoutException.TransactionCancelled
        if (txnCancelled) {
            PlowUtils.MachineInteractionHelper.trackMachineEvent(presenter.currentSession)
        } else if (exception is CheckoutException.LowBalance) {
            // Any earlier lowBalanceAlert is dismissed first. A new one is shown only while state
            // is not saved, but tracking below runs either way.
            val fragment = childFragmentManager.findFragmentByTag("lowBalanceAlert")
                    as DialogFragment?
            if (fragment != null) {
                fragment.dismissAllowingStateLoss()
            }
            if (!isStateSaved) {
                val dialog = LowBalanceAlertSheet()
                dialog.show(childFragmentManager, "lowBalanceAlert")
            }
            PlowUtils.MachineInteractionHelper.trackMachineEvent(presenter.currentSession)
            val machine = presenter.currentSession
            val tray = presenter.selectedTray
            val plower = Plower.getInstance()
            val mId = machine.entity.id
            // The third field is the first character of the tray name. Example: tray A3 sends A
            // and A3, with the product's master and current price.
            val event: CategorizedEvent = ProductInfoEvent(
                tray.product.productid,
                tray.product.name,
                tray.name.substring(0, 1),
                tray.name,
                tray.product.masterPrice,
                tray.product.price
            )
            event.eventName = "low_balance_detected"
            event.data.put("machine_id", mId)
            event.fillPayload()
            plower.track(event)
        } else if (exception is CheckoutException.UnRegisteredType) {
            showRelinkSheet()
        } else if (exception is CheckoutException.Authentication) {
            showRelinkSheet()
        } else if (exception is CheckoutException.DisabledWallet) {
            if (activity != null) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_checkout_error, null)
                val cancelBtn = view.findViewById<Button>(R.id.btn_cancel)!!
                val positiveBtn = view.findViewById<Button>(R.id.btn_positive)!!
                val title = view.findViewById<TextView>(R.id.text_title)!!
                val desc = view.findViewById<TextView>(R.id.text_description)!!
                // The text always names this fixed payment type, whichever method actually failed.
                val disablePayment = PaymentType.KWIK24CREDIT
                title.text = "Your payment method " + disablePayment.getDisplayName() + " is disabled"
                desc.text = "Your payment method " + disablePayment.getDisplayName() + " is disabled. Please enable it to continue purchase"
                val bottomSheetDialog =
                    BottomSheetDialog(
                        context !!
                    )
                bottomSheetDialog.setContentView(view)
                positiveBtn.setOnClickListener(MachineActionClickListener(this, 1))
                cancelBtn.setOnClickListener(SheetDismissListener(bottomSheetDialog, 4))
                bottomSheetDialog.show()
            }
        } else if (exception is CheckoutException.UnknownPaymentType) {
            showSomethingWentWrongSheet()
        } else if (exception is CheckoutException.UnSupportedPaymentType) {
            if (activity != null) {
                val view = LayoutInflater.from(activity).inflate(R.layout.layout_checkout_error, null)
                val cancelBtn = view.findViewById<Button>(R.id.btn_cancel)!!
                val positiveBtn = view.findViewById<Button>(R.id.btn_positive)!!
                val title = view.findViewById<TextView>(R.id.text_title)!!
                val desc = view.findViewById<TextView>(R.id.text_description)!!
                title.text = "Unsupported Payment Type"
                // The machine's payment_type key is resolved; if it matches no PaymentType, no
                // sheet is shown.
                val masterType = PaymentType
                    .fromKey(presenter.currentSession.entity.payment_type)
                if (masterType != null) {
                    desc.text = "This machine supports only " + masterType.getDisplayName() + ". Please add your " + masterType.getDisplayName() + " account to use this machine. Add now?"
                    val bottomSheetDialog = BottomSheetDialog(activity !!)
                    bottomSheetDialog.setContentView(view)
                    positiveBtn.setOnClickListener(MachineActionClickListener(this, 2))
                    cancelBtn.setOnClickListener(SheetDismissListener(bottomSheetDialog, 5))
                    bottomSheetDialog.show()
                }
            }
        } else if (exception is CheckoutException.NotAnEmployerLocation) {
            UnSupportedPaymentLocation().show(
                childFragmentManager,
                "onUnsupportedLocation"
            )
        } else if (exception is CheckoutException.EmployerWalletBalanceExhausted) {
            EmployerWalletBalanceExhausted().show(
                childFragmentManager,
                "EmployerWalletBalanceExhausted"
            )
        } else {
            showSomethingWentWrongSheet()
        }
    }

    /**
     * Offers to relink the selected payment method. It returns without UI when there is no
     * activity or no handler for the selected type.
     */
    fun showRelinkSheet() {
        if (activity == null) return
        val paymentHandler: PaymentHandler? =
            PaymentManager.getInstance().getMethod(PaymentManager.getInstance().selectedType)
        if (paymentHandler == null) return
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_checkout_error, null)
        val cancelBtn = view.findViewById<Button>(R.id.btn_cancel)!!
        val positiveBtn = view.findViewById<Button>(R.id.btn_positive)!!
        val title = view.findViewById<TextView>(R.id.text_title)!!
        val desc = view.findViewById<TextView>(R.id.text_description)!!
        // The handler must be a PaymentMethod whose paymentState is a PaymentBalance; the title
        // uses the wallet name and the text uses the balance's payment type.
        val paymentMethod = paymentHandler as PaymentMethod
        title.text = "Relink " + paymentMethod.getWalletName() + "."
        desc.text = ((paymentMethod.paymentState as PaymentBalance).paymentType.getDisplayName()
                + " session timeout. Kindly relink.")
        val bottomSheetDialog =
            BottomSheetDialog(activity!!)
        bottomSheetDialog.setContentView(view)
        positiveBtn.setOnClickListener(
            DiscoverClickHandler2(
                this,
                paymentHandler,
                bottomSheetDialog,
                2
            )
        )
        cancelBtn.setOnClickListener(SheetDismissListener(bottomSheetDialog, 2))
        bottomSheetDialog.show()
    }


}
