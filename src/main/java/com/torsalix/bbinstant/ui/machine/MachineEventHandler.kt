/*
 * Routes the machine screen's asynchronous results to its presenter, using one Consumer class
 * whose constructor-fixed action code picks the branch that runs for each value. Flows chain by
 * creating a new handler with the next code. Action 2 builds the machine-connection Single,
 * sending success to 6 and errors to 7, and feeds bus status text to 8. Action 4 renders trays and
 * then opens a socket, which goes on to 12 or 13; 12 then scans, which goes on to 14 or 15.
 * Machine commands are handled by 17 or 18. All shared state lives on the presenter: disposables,
 * subscriptions, fetchOnResume, paymentInProgress, trayMap and currentSession.
 */
package com.torsalix.bbinstant.ui.machine

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.io.events.ConnectionState
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand
import com.torsalix.bbinstant.core.io.socket.command.messages.BusyCommand
import com.torsalix.bbinstant.core.io.socket.command.messages.ClosedCommand
import com.torsalix.bbinstant.core.io.socket.command.messages.FreeCommand
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand
import com.torsalix.bbinstant.core.io.socket.command.messages.MachineNotAvailable
import com.torsalix.bbinstant.core.io.socket.command.messages.MessageNotDelivered
import com.torsalix.bbinstant.core.io.socket.command.messages.OpenCommand
import com.torsalix.bbinstant.core.io.socket.command.messages.OrderAckCommand
import com.torsalix.bbinstant.core.io.socket.command.messages.RequestRetry
import com.torsalix.bbinstant.core.io.socket.command.messages.TimeExpired
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer
import com.torsalix.bbinstant.core.location.entity.Location
import com.torsalix.bbinstant.core.machine.entity.MachineEntity
import com.torsalix.bbinstant.core.machine.impl.BleMachine
import com.torsalix.bbinstant.core.machine.impl.MachineBase
import com.torsalix.bbinstant.core.machine.impl.MachineConnector
import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer
import com.torsalix.bbinstant.core.machine.impl.MachinePredictor
import com.torsalix.bbinstant.core.machine.impl.MachineStepFunction
import com.torsalix.bbinstant.core.machine.entity.Tray
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor
import com.torsalix.bbinstant.core.offers.ClickActionListener
import com.torsalix.bbinstant.core.offers.entity.OfferData
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod
import com.torsalix.bbinstant.core.payments.newiml.PaymentOption
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.RetryWithDelay
import com.torsalix.bbinstant.core.rx.RxUtils
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.Connection
import com.torsalix.bbinstant.labs.plower.events.ScreenViewEvent
import com.torsalix.bbinstant.ui.BBInstantActivity
import com.torsalix.bbinstant.ui.discoverability.DiscoverActivity
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler2
import com.torsalix.bbinstant.ui.widgets.Tooltip
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Event handler for [MachinePresenter]
 */
class MachineEventHandler(val presenter: MachinePresenter,
                          val action: Int): Consumer<Any> {
    /**
     * Runs the branch chosen by action and casts o to the type that branch expects, without
     * checking it first. If a handler is subscribed to a stream of the wrong type, the cast throws
     * ClassCastException inside the Rx callback. Any action code not listed falls through to the
     * else branch, which calls presenter.onResume.
     */
    override fun accept(o: Any) {
        val p = presenter
        when (action) {
            0 -> {
                // Action 0 receives an Observable and subscribes it with a handler for action 4,
                // so each tray map it emits is rendered by the product branch. The subscription is
                // added to the presenter's disposables so it is cleared along with the others.
                p.disposables.add((o as Observable<*>).subscribe(MachineEventHandler(p, 4)))
            }
            1 -> {
                // fetch the employer wallet unless it already is the default payment
                val paymentEntity = o as PaymentEntity
                // Only a non-employer default triggers the fetch, so a user already paying by
                // employer wallet gets neither the request nor the toast from action 5.
                if (paymentEntity.defaultPayment != PaymentType.EMPLOYER.key) {
                    // The balance is fetched on the io scheduler and observed on the main thread,
                    // because handler 5 shows a Toast. Errors go to WifiResultConsumer(0).
                    val empWalletObservable =
                        PaymentManager.getInstance().fetchBalance(PaymentType.EMPLOYER)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    p.disposables.add(empWalletObservable.subscribe(MachineEventHandler(p, 5),
                        WifiResultConsumer(0)))
                }
            }
            2 -> {
                // The Boolean argument is stored before anything reads it. It is copied into
                // pending below and later decides retries in actions 4, 13 and 15.
                p.fetchOnResume = o as Boolean
                // The previous connection chain is disposed first, so a repeated call never leaves
                // two chains delivering machines to handler 6.
                RxUtils.dispose(p.productsSubscription)
                (p.view as MachineFragment).loadingMessageText.setText("Please wait…")
                // The connector is a singleton. Setting machineView to this presenter ties its
                // callbacks to the screen that started this connection.
                val connector = MachineConnector.getInstance()
                connector.machineView = p
                val machine: MachineEntity = p.selectedMachine
                val pending = p.fetchOnResume
                // The strategy is checked in order: a pending location reconnects Wi-Fi first,
                // then a Wi-Fi-reachable machine uses predictor mode 1, then the fetchOnResume
                // flag uses predictor mode 2, and otherwise MultiTaskHandler2 mode 4 runs. For
                // example, with no pending location, an unreachable machine and fetchOnResume
                // true, predictor 2 runs with step function 6 as its fallback.
                val single: Single<*> = if (connector.locationPending) {
                    // The flag is cleared before connecting, so the next call takes one of the
                    // other branches instead of reconnecting Wi-Fi again.
                    connector.locationPending = false
                    connector.connectWifi(machine)
                        .flatMap(MachineStepFunction(connector, machine, 0))
                } else if (MachineBase.isWifiReachable(machine)) {
                    // If both the predictor and the step-function fallback fail, this branch emits
                    // BleMachine(machine) instead, so errors from it never reach handler 7.
                    Single.create(MachinePredictor(connector, machine, 1))
                        .onErrorResumeNext(MachineStepFunction(connector, machine, 5))
                        .onErrorReturnItem(BleMachine(machine))
                } else if (pending) {
                    // This chain has no onErrorReturnItem, so when both the predictor and step
                    // function 6 fail, the error reaches handler 7.
                    Single.create(MachinePredictor(connector, machine, 2))
                        .onErrorResumeNext(MachineStepFunction(connector, machine, 6))
                } else {
                    // This is the fallback when there is no pending location, the machine is not
                    // Wi-Fi reachable and fetchOnResume is false.
                    Single.create(MultiTaskHandler2(machine, 4))
                }
                // The work runs on io and results arrive on main. A MachineBase goes to handler 6
                // and a Throwable to handler 7. The disposable is kept in productsSubscription so
                // the next call can cancel it.
                p.productsSubscription = single
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MachineEventHandler(p, 6), MachineEventHandler(p, 7))
                // The old status subscription is replaced rather than added to. Each value on the
                // connector bus then goes to handler 8 and becomes the loading message.
                RxUtils.dispose(p.statusSubscription)
                p.statusSubscription = MachineConnector.getInstance().bus
                    .observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MachineEventHandler(p, 8), WifiResultConsumer(0))
                val tag = p.selectedMachine.type
                // This records the selected machine's type as a MoEngage user attribute.
                // App.instance!! throws if the application instance is not set.
                MoEAnalyticsHelper.INSTANCE.setUserAttribute(App.instance!!, "machinetype", tag)
            }
            3 -> {
                p.fetchOnResume = false
            }
            4 -> {
                // The map goes from tray key to that tray's product list. A null or empty map
                // counts as a failed fetch.
                val result = o as HashMap<String, List<Tray>?>?
                val v = p.view
                // On failure the fragment gets shimmer state 3 and status 2. The branch returns
                // before any socket is opened, and it retries fetchProducts only while
                // fetchOnResume is set.
                if (result == null || result.size == 0) {
                    Exception()
                    PlowUtils.Debug.log("fetching products failed")
                    (v as MachineFragment).run {
                        setShimmerState(3)
                        onMachineStatusChanged(2)
                    }
                    if (p.fetchOnResume) p.fetchProducts()
                    return
                }
                PlowUtils.Debug.log("fetching products success")
                // The map is stored on the presenter before rendering, so other presenter code
                // sees the trays now on screen.
                p.trayMap = result
                (v as MachineFragment).run {
                    setShimmerState(2)
                    // The existing tray rows are cleared first, so a re-render replaces them
                    // instead of appending duplicates.
                    clearMachineViews()

                    // Finds the longest tray, which is passed to every adapter. For example, trays
                    // of 3 and 5 products give maxLength 5. A null list for a key throws at the
                    // !!.
                    var maxLength = 0
                    for (key in result.keys) {
                        if (maxLength < result[key]!!.size) maxLength = result[key]!!.size
                    }

                    for (key in result.keys) {
                        // One TrayViewHolder2 is built per key, titled "Tray " plus the key, and
                        // appended to contentLayout in the map's iteration order.
                        val viewController = TrayViewHolder2(context!!)
                        val productsView: RecyclerView = viewController.recyclerView
                        viewController.title.text = "Tray $key"

                        val productViews = result[key]
                        val adapter = MachineProductAdapter(productViews!!, maxLength)
                        // Every adapter shares the fragment's onScanClick as its slots callback.
                        adapter.slots = onScanClick
                        productsView.setAdapter(adapter)
                        // The same scroll listener, handler, is added to every tray's
                        // RecyclerView.
                        productsView.addOnScrollListener(handler)

                        machineViews.add(viewController)
                        contentLayout.addView(viewController.root)
                    }

                    // The heads-up banner is considered only when the transactor is offline and
                    // the preference is still true.
                    val trackMode = Transactor.isOffline(this.presenter.currentSession.transactor.mode)
                    val offlineHeadsUpPrefKey = "shouldShowOfflineHeadsUp"
                    if (trackMode && PreferenceStore.getInstance().getBoolean(offlineHeadsUpPrefKey) && contentLayout.parent is ViewGroup) {
                        val container = contentLayout.parent as ViewGroup
                        // The check for an existing lite_mode_info view stops repeated renders
                        // from stacking banners.
                        if (container.findViewById<View?>(R.id.lite_mode_info) == null) {
                            val f: BBInstantActivity = activity
                            val holder = ContentViewHolder()
                            // One listener with action 16 and the holder serves both buttons. The
                            // holder receives the inflated view just below.
                            val liteClickListener = ClickActionListener(holder, 16)

                            val view = LayoutInflater.from(f).inflate(R.layout.layout_headsup_offline, null)
                            holder.view = view

                            val okText = view.findViewById<TextView>(R.id.btn_ok)!!
                            val learnMore = view.findViewById<TextView>(R.id.btn_learn_more)!!
                            okText.setOnClickListener(liteClickListener)
                            learnMore.setOnClickListener(liteClickListener)
                            // Index 0 places the banner above the tray content in the shared
                            // parent.
                            container.addView(view, 0)
                            // The scroll is posted 100 ms later so it runs after the new banner
                            // has been laid out.
                            scrollView.postDelayed(MachineScrollRunnable(this, 1), 100L)
                        }
                    }
                    // Mode is 1 only for transactor mode 4 and 2 otherwise. It drives the BLE
                    // header, the tray height and the adapters' viewType.
                    val mode = if (p.currentSession.transactor.mode == 4) 1 else 2

                    if (mode == 1) {
                        val f: BBInstantActivity = activity
                        val headerViews = MachineRowViews()
                        val clickListener = ClickActionListener(headerViews, 14)
                        val rootView = LayoutInflater.from(f).inflate(R.layout.layout_ble_header, null)
                        headerViews.rootView = rootView

                        val bleHeaderTitle = rootView.findViewById<TextView>(R.id.tv_ble_header_next)!!
                        headerViews.titleText = bleHeaderTitle
                        headerViews.subtitleText = rootView.findViewById<TextView>(R.id.tv_ble_header)!!
                        headerViews.context = f
                        bleHeaderTitle.setOnClickListener(clickListener)
                        // The header is kept in rowViews so a later render in mode 2 can find it
                        // and remove it.
                        rowViews = headerViews

                        if (contentLayout.parent is ViewGroup) {
                            val bleHeaderParent = contentLayout.parent as ViewGroup
                            // The check for an existing view_ble_header stops a second header from
                            // being added when trays are re-rendered.
                            if (bleHeaderParent.findViewById<View?>(R.id.view_ble_header) == null) {
                                bleHeaderParent.addView(rowViews!!.rootView, 0)
                                scrollView.postDelayed(MachineScrollRunnable(this, 0), 100L)
                            }
                        }
                    } else if (rowViews != null) {
                        // The safe cast skips removal when the header is already detached.
                        val bleHeaderParent = rowViews!!.rootView.parent as? ViewGroup
                        if (bleHeaderParent != null) bleHeaderParent.removeView(rowViews!!.rootView)

                        // On this path the offline heads-up preference is set to false, so the
                        // banner check above fails on later renders.
                        PreferenceStore.getInstance().putBoolean(offlineHeadsUpPrefKey, false)
                    }

                    // For mode 1, each tray gets a fixed height before its adapter is updated,
                    // even when the adapter is missing.
                    for (vc in machineViews) {
                        val adapter = vc.recyclerView.adapter as MachineProductAdapter?
                        if (mode == 1 && context != null) {
                            val heightDp = 235.0f
                            val displayMetrics = context!!.resources.displayMetrics
                            // Converts 235 dp to pixels by scaling with densityDpi / 160. For
                            // example, densityDpi 480 gives 3.0 × 235 = 705 px.
                            val height = (displayMetrics.densityDpi / 160.0f * heightDp).toInt()
                            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
                            vc.recyclerView.setLayoutParams(params)
                        }
                        if (adapter == null) continue
                        if (mode == 2 || mode == 1) {
                            // Setting viewType before notifyDataSetChanged makes every item rebind
                            // with the layout for the current mode.
                            adapter.viewType = mode
                            adapter.notifyDataSetChanged()
                        } else throw IllegalArgumentException("Invalid Adapter Mode!")
                    }

                    // The proximity event records status 2 when fetchOnResume is set, otherwise 3,
                    // lowercased in the root locale.
                    val proximityStatus = if (p.fetchOnResume) 2 else 3
                    val plower = Plower.getInstance()
                    val event = ScreenViewEvent(1)
                    event.eventName = "proximity"
                    // The enum is indexed with status − 1. For example, fetchOnResume true gives
                    // values()[1], the second ConnectionStatus constant, whose name is recorded in
                    // lowercase.
                    event.data.put("status", Connection.ConnectionStatus.values()[proximityStatus - 1].name.lowercase(Locale.ROOT))
                    // The payload is filled after the status is put in data, so the tracked event
                    // carries it.
                    event.fillPayload()
                    plower.track(event)
                }

                // Because && binds tighter than ||, this skips the socket when the mode is 5, or
                // when fetchOnResume is false and the entity is not Wi-Fi reachable and the mode
                // is not 4. For example, mode 4 with an unreachable machine still opens the
                // socket.
                if (p.currentSession.transactor.mode == 5
                    || !p.fetchOnResume && !MachineBase.isWifiReachable(p.currentSession.entity)
                    && p.currentSession.transactor.mode != 4
                ) return
                PlowUtils.Debug.log("opening websocket")
                // Stage 1 is tracked before the socket opens. The success and failure branches
                // track 2 and 3.
                PlowUtils.ConnectionHelper.trackSocketConnection(p.currentSession, 1)
                // The timeout comes after retryWhen, so the 10 seconds bound the whole retried
                // open rather than each attempt. Success goes to handler 12 and failure, including
                // the timeout, to handler 13.
                p.disposables.add(p
                        .currentSession.openSocket().retryWhen(RetryWithDelay(TimeUnit.MILLISECONDS, "OPEN WEB SOCKET"))
                        .timeout(10, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MachineEventHandler(p, 12),
                                MachineEventHandler(p, 13)))
            }
            5 -> {
                // The incoming handler is cast to PaymentMethod and its state to PaymentBalance,
                // both unchecked.
                val handler = o as PaymentHandler
                // The employer state is read again from the manager, so it may be a different
                // object from the handler's state.
                val balance: PaymentOption? = if (PaymentManager.getInstance()
                        .getMethod(PaymentType.EMPLOYER) != null
                ) {
                    (PaymentManager.getInstance()
                        .getMethod(PaymentType.EMPLOYER) as PaymentMethod).paymentState
                } else null
                // The toast needs both conditions: the incoming balance is eligible at this
                // location and the employer method exists and is authenticated.
                if (((handler as PaymentMethod).paymentState as PaymentBalance).locationEligible
                    && balance != null && (balance as PaymentBalance).authenticated
                ) {
                    Toast.makeText(
                        p.view.context,
                        R.string.emp_wallet_can_use,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            6 -> {
                // Receives the MachineBase produced by the connection chain from action 2.
                p.handleOrderState(o as MachineBase)
            }
            7 -> {
                // Receives errors from that chain that its fallbacks did not turn into a machine.
                MachinePresenter.onPredictionError(p, o as Throwable)
                return
            }
            8 -> {
                (p.view as MachineFragment).loadingMessageText.text = o as String?
            }
            9 -> {
                // Only false clears paymentInProgress. True leaves the flag as it was.
                if (!(o as Boolean)) {
                    p.paymentInProgress = false
                }
            }
            10 -> {
                p.onResume()
            }
            11 -> {
                // An offer with no activation details, or a fragment with no activity, produces
                // nothing.
                val data = o as OfferData
                if (data.activationDetails == null || data.activationDetails!!.isEmpty()) {
                    return
                }
                val view = p.view as MachineFragment
                if (view.activity == null) {
                    return
                }
                // Only the first detail decides showActivationOffer. It must have transaction id
                // 0, be active and have an amount above zero after toInt.
                if (data.activationDetails!!.size > 0) {
                    val firstDetail = data.activationDetails!![0]
                    if (firstDetail.transactionId.toInt() == 0 && firstDetail.isActive && firstDetail.amount.toInt() > 0) {
                        view.showActivationOffer(data)
                    }
                }
                // Every detail passing the same test builds its own tooltip, so a qualifying first
                // detail gets both the offer view and a tooltip.
                for (activationDetail in data.activationDetails!!) {
                    if (activationDetail.transactionId.toInt() == 0 && activationDetail.isActive
                        && activationDetail.amount.toInt() > 0 && view.activity != null) {
                        val activity: FragmentActivity = view.activity!!
                        // The message combines the rupee symbol resource with this detail's
                        // amount.
                        val activation = "Get ${view.getText(R.string.rupee_symbol)}${activationDetail.amount} credited to your instant wallet on your next transaction"
                        val tooltip = Tooltip(activity)
                        // Closing animates the tooltip out instead of removing it at once.
                        val closeListener = View.OnClickListener { tooltip.animateOut() }
                        tooltip.setTag("com.bbinstant.widget.tooltip")
                        tooltip.closeBtnEnabled = true
                        // The container is the activity's content view. If it is null, the banner
                        // row is not built, but background, anchor and listener are still set
                        // below.
                        tooltip.container = (tooltip.context as Activity).window
                            .decorView.findViewById<View>(android.R.id.content) as ViewGroup?
                        if (tooltip.container != null) {
                            // banner row: coin icon, message and optional close button
                            tooltip.contentLayout = LinearLayout(tooltip.context)
                            tooltip.contentLayout.setLayoutParams(FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                            // The row is at least 50 dp tall, with a red background behind the
                            // icon, message and close button.
                            tooltip.contentLayout.setMinimumHeight(tooltip.dpToPx(50))
                            tooltip.contentLayout.setBackgroundColor(Color.RED)

                            val icon = ImageView(tooltip.context)
                            val iconWidth = tooltip.dpToPx(26)
                            val iconHeight = tooltip.dpToPx(26)
                            // The icon is 26 dp square and scaled to fit without cropping.
                            icon.setLayoutParams(LinearLayout.LayoutParams(iconWidth, iconHeight))
                            val scaleType = ImageView.ScaleType.CENTER_INSIDE
                            icon.setScaleType(scaleType)
                            icon.setImageResource(R.drawable.bbcoin)

                            val message = TextView(tooltip.context)
                            // Weight 1 lets the message take all space between the icon and the
                            // close button.
                            message.setLayoutParams(LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
                            message.setGravity(Gravity.CENTER_VERTICAL)
                            message.setEllipsize(TextUtils.TruncateAt.END)
                            // Long offers are cut to two lines, ending with an ellipsis.
                            message.setMaxLines(2)
                            message.setTextColor(Color.WHITE)
                            message.setText(activation)

                            val close = ImageView(tooltip.context)
                            val closeWidth = tooltip.dpToPx(26)
                            val closeHeight = tooltip.dpToPx(26)
                            close.setLayoutParams(LinearLayout.LayoutParams(closeWidth, closeHeight))
                            close.setScaleType(scaleType)
                            close.setImageResource(R.drawable.ic_close_white)
                            close.setOnClickListener(closeListener)
                            // This padding is raw pixels, unlike the dp-converted sizes around it.
                            close.setPadding(12, 12, 12, 12)

                            tooltip.contentLayout.setGravity(Gravity.CENTER_VERTICAL)
                            tooltip.contentLayout.setPadding(tooltip.dpToPx(10), tooltip.dpToPx(10),
                                tooltip.dpToPx(10), tooltip.dpToPx(10))
                            val marginStart = tooltip.dpToPx(20)
                            val marginEnd = tooltip.dpToPx(20)
                            // LinearLayout.LayoutParams extends MarginLayoutParams, so this branch
                            // runs and applies 20 dp margins on both sides.
                            if (message.layoutParams is ViewGroup.MarginLayoutParams) {
                                (message.layoutParams as ViewGroup.MarginLayoutParams)
                                    .setMargins(marginStart, 0, marginEnd, 0)
                                message.requestLayout()
                            }
                            tooltip.contentLayout.addView(icon)
                            tooltip.contentLayout.addView(message)
                            // closeBtnEnabled was set to true above, so the close button is added.
                            if (tooltip.closeBtnEnabled) {
                                tooltip.contentLayout.addView(close)
                            }
                            tooltip.addView(tooltip.contentLayout)
                        }
                        tooltip.setBackground(view.resources.getColor(R.color.blue))
                        // The tooltip anchors to the app bar, stays until dismissed and sends its
                        // actions to DiscoverClickHandler2 in mode 1 with this offer.
                        tooltip.setAnchor(R.id.app_bar_layout)
                        tooltip.setAutoCloseEnabled(false)
                        tooltip.setActionListener(
                            DiscoverClickHandler2(
                                view,
                                data,
                                tooltip,
                                1
                            )
                        )
                    }
                }
            }
            12 -> {
                PlowUtils.Debug.log("Opening web socket success")
                // The socket opened, so stage 2 is tracked and a scan starts with the same retry
                // and timeout pattern. Success goes to 14 and failure to 15.
                PlowUtils.ConnectionHelper.trackSocketConnection(p.currentSession, 2)
                p.disposables.add(p
                        .currentSession.scan().retryWhen(RetryWithDelay(TimeUnit.MILLISECONDS, "CONNECTNEW:"))
                        .timeout(10, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MachineEventHandler(p, 14),
                                MachineEventHandler(p, 15)))
                return
            }
            13 -> {
                PlowUtils.Debug.log("opening web socket failed")
                // The failed open is tracked as stage 3. Products are fetched again only while
                // fetchOnResume is set.
                PlowUtils.ConnectionHelper.trackSocketConnection(p.currentSession, 3)
                if (p.fetchOnResume) p.fetchProducts()
                return
            }
            14 -> {
                // The Boolean from the scan controls the rusks state. Machine status is 3 when the
                // transactor is offline and 1 otherwise.
                val onVend = o as Boolean
                val onWifi = Transactor.isOffline(p.currentSession.transactor.mode)
                val v = p.view
                if (onWifi) {
                    (v as MachineFragment).onMachineStatusChanged(3)
                } else {
                    (v as MachineFragment).onMachineStatusChanged(1)
                }
                (v as MachineFragment).toggleRusksState(onVend)
            }
            15 -> {
                val v = p.view
                // The toast is skipped when the view has no context, but the refetch below still
                // runs.
                if (v.context != null) Toast.makeText(
                    v.context,
                    "Connection Failed",
                    Toast.LENGTH_SHORT
                ).show()
                if (p.fetchOnResume) p.fetchProducts()
            }
            16 -> {
                val state = o as ConnectionState
                // Only a disconnection is acted on. It sets status 2, turns rusks off and sends
                // socket_disconnected_purchase with the location's id and name.
                if (!state.isConnected) {
                    val v = p.view as MachineFragment
                    v.onMachineStatusChanged(2)
                    v.toggleRusksState(false)
                    val location: Location = p.location
                    val properties: Properties = AnalyticsProperties.buildEventProperties("NA")
                    properties.addAttribute("source", "direct")
                    properties.addAttribute("location_id", location.id)
                    properties.addAttribute("location_name", location.name)

                    val ctx = App.instance!!
                    MoEAnalyticsHelper.INSTANCE.trackEvent(ctx, "socket_disconnected_purchase", properties)
                }
                return
            }
            17 -> {
                // These checks are independent ifs, not else-ifs. A command matching none of them
                // still resets paymentInProgress at the end.
                val cmd = o as BasicCommand
                if (cmd is TimeExpired)
                    PlowUtils.MachineInteractionHelper.trackMachineStatus(
                        p.currentSession,
                        9
                    )
                // RequestRetry selects the current session's machine again.
                if (cmd is RequestRetry) p.selectMachine(p.currentSession.entity)
                if (cmd is OpenCommand) {
                    val v = p.view as MachineFragment
                    if (v.activity != null) {
                        // The dialog may be null. Its state and timeout change only when it
                        // exists, but status 2 is tracked either way.
                        val g = v.gifDialog
                        g?.apply {
                            showState(1)
                            v.scheduleTimeout()
                        }
                        PlowUtils.MachineInteractionHelper.trackMachineStatus(
                            v.presenter.currentSession,
                            2
                        )
                    }
                }
                if (cmd is BusyCommand) {
                    Toast.makeText(
                        App.instance!!, "Please wait for your turn", Toast.LENGTH_SHORT
                    ).show()
                    (p.view as MachineFragment).dismissGifDialog()
                    // Status 3 is tracked only when a payment was in progress. This runs before
                    // the flag is reset below.
                    if (p.paymentInProgress) {
                        PlowUtils.MachineInteractionHelper.trackMachineStatus(
                            p.currentSession,
                            3
                        )
                    }
                }
                if (cmd is FreeCommand) {
                    Toast.makeText(
                        App.instance!!,
                        "Machine is Available",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (cmd is MessageNotDelivered) {
                    val v = p.view as MachineFragment
                    v.dismissGifDialog()
                    v.onMachineStatusChanged(2)
                    v.toggleRusksState(false)
                    // After a failed delivery, products are fetched again only when the payment
                    // mode is 0 and fetchOnResume is set.
                    if (DiscoverActivity.getPaymentMode() == 0 &&
                        p.fetchOnResume) p.fetchProducts()
                }
                if (cmd is MachineNotAvailable) {
                    val v = p.view as MachineFragment
                    v.onMachineStatusChanged(2)
                    v.toggleRusksState(false)
                    if (DiscoverActivity.getPaymentMode() == 0 &&
                        p.fetchOnResume) p.fetchProducts()
                }
                if (cmd is InvoiceCommand) {
                    // The balance refresh starts now. MachineEventConsumer 6 gets the invoice one
                    // second later on the main thread.
                    PaymentManager.getInstance().refreshBalance(p.location.id)
                    p.disposables.add(Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(MachineEventConsumer(6, p, cmd))
                    )
                }
                if (cmd is ClosedCommand) {
                    // The purchase dialog is shown only for an offline transactor at a non-truck
                    // location, and never after the fragment's state is saved. onPickupComplete
                    // runs for every ClosedCommand.
                    if (Transactor.isOffline(p.currentSession
                            .transactor.mode) && !p.location.truck
                    ) {
                        val dialog: Dialog = p.buildPurchaseDialog()
                        if (!(p.view as MachineFragment).isStateSaved) {
                            dialog.show()
                        }
                    }
                    (p.view as MachineFragment).onPickupComplete()
                }
                if (cmd is OrderAckCommand) {
                    // The order id from the acknowledgement is stored on the presenter's
                    // orderIdProvider.
                    p.orderIdProvider.id = cmd.orderId
                }
                // Every command, handled or not, ends the in-progress payment.
                p.paymentInProgress = false
            }
            18 -> {
                // This command set handles fewer types than action 17. RequestRetry, undelivered,
                // unavailable, invoice and order-ack commands do nothing except reset
                // paymentInProgress.
                val cmd = o as BasicCommand
                if (cmd is TimeExpired)
                    PlowUtils.MachineInteractionHelper.trackMachineStatus(
                        p.currentSession,
                        9
                    )
                if (cmd is OpenCommand) {
                    val v = p.view as MachineFragment
                    if (v.activity != null) {
                        val g = v.gifDialog
                        g?.apply {
                            showState(1)
                            v.scheduleTimeout()
                        }
                        PlowUtils.MachineInteractionHelper.trackMachineStatus(
                            v.presenter.currentSession,
                            2
                        )
                    }
                }
                if (cmd is BusyCommand) {
                    Toast.makeText(
                        App.instance!!, "Please wait for your turn", Toast.LENGTH_SHORT
                    ).show()
                    (p.view as MachineFragment).dismissGifDialog()
                    if (p.paymentInProgress) {
                        PlowUtils.MachineInteractionHelper.trackMachineStatus(
                            p.currentSession,
                            3
                        )
                    }
                }
                if (cmd is FreeCommand) {
                    Toast.makeText(
                        App.instance!!,
                        "Machine is Available",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (cmd is ClosedCommand) {
                    val v = p.view as MachineFragment
                    // Pickup is completed and the transactor disconnected before the dialog. The
                    // dialog depends only on the location not being a truck, not on the transactor
                    // mode.
                    v.onPickupComplete()
                    p.currentSession.transactor.disconnect()
                    if (!p.location.truck) {
                        val dialog: Dialog = p.buildPurchaseDialog()
                        if (!v.isStateSaved) {
                            dialog.show()
                        }
                    }
                }
                p.paymentInProgress = false
            }
            19 -> {
                // Like action 9, only false clears paymentInProgress.
                val trackMode = o as Boolean
                if (!trackMode) {
                    p.paymentInProgress = false
                }
            }
            else -> {
                // Unlisted action codes behave like action 10.
                p.onResume()
            }
        }
    }
}
