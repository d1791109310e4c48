/*
 * Hosts the app's main screen, where the drawer and the bottom bar both route through
 * selectMenuItem. That method swaps fragments in the single container view and keeps the checked
 * item in both menus in step. onCreate sends logged-out deep links to onboarding; otherwise it
 * fills the drawer header from the stored user, starts settings, notification-permission and
 * payment-service setup, then picks the first screen from a deep link, an "extras" bundle or the
 * default menu item. QR scans return through onActivityResult, where the id after "mid=" is
 * resolved off the main thread and pendingScanReturn decides whether a failed scan falls back to
 * the first menu item. onResume rechecks app updates and forced upgrades, using the lateinit
 * fields that onCreate must set first, and the subscriptions added to disposables are cleared in
 * onDestroy.
 */
package com.torsalix.bbinstant.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.Marker
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ResultListener
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.cloud.CloudClient
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2
import com.google.android.gms.tasks.Task
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer
import com.torsalix.bbinstant.core.io.wifi.WifiUiAction
import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer
import com.torsalix.bbinstant.core.maintainance.forceupgrade.ForceUpgradeService
import com.torsalix.bbinstant.core.maintainance.forceupgrade.ForceUpgradeServiceHolder
import com.torsalix.bbinstant.core.maintainance.forceupgrade.ResponseMapper
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import com.torsalix.bbinstant.core.settings.repository.SettingRepository
import com.torsalix.bbinstant.core.utils.StringUtils
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent
import com.torsalix.bbinstant.labs.plower.events.ViewInflater
import com.torsalix.bbinstant.ui.aboutus.AboutUsFragment
import com.torsalix.bbinstant.ui.common.QRScanActivity
import com.torsalix.bbinstant.ui.feedback.NewFeedbackActivity
import com.torsalix.bbinstant.ui.help.HelpFragment
import com.torsalix.bbinstant.ui.machine.MachineFragment
import com.torsalix.bbinstant.ui.offers.FragmentOffers
import com.torsalix.bbinstant.ui.order.history.HistoryFragment
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment
import com.torsalix.bbinstant.ui.referral.FragmentReferral
import com.torsalix.bbinstant.ui.showcase.FragmentMachineScreen
import com.torsalix.bbinstant.ui.walkthrough.OnBoardingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.zxing.integration.android.IntentIntegrator
import com.moengage.inapp.MoEInAppHelper
import com.moengage.pushbase.MoEPushHelper
import io.reactivex.Completable
import io.reactivex.Single
import `in`.dortarix.hyperinteg.HyperServiceHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Acts as its own drawer item listener, as the click listener for the scan button and as a
 * ResultListener whose callback is onResult.
 */
class BBInstantActivity() : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener, Marker, ResultListener {
    var toolbar: Toolbar? = null
    var navigationView: NavigationView? = null
    var bottomNav: BottomNavigationView? = null
    var drawerLayout: DrawerLayout? = null
    var phoneText: TextView? = null
    var nameText: TextView? = null
    var emailText: TextView? = null
    var versionText: TextView? = null
    var scanFab: FloatingActionButton? = null
    /**
     * Set by the first Back press so that a second press reaches the default back handling instead
     * of the toast.
     */
    var backPressedOnce = false
    /**
     * Read only when a scan starts: when true, launchQrScanner logs the scan with the error screen
     * as its referrer.
     */
    var errorScreenVisible: Boolean = false
    /**
     * True while a scan started from a "scanQr" extras bundle is outstanding; a rejected QR then
     * drops back to the first drawer item, and a successful machine lookup clears it.
     */
    var pendingScanReturn = false
    /**
     * When true, selectMenuItem refuses every destination except the machine home screen and shows
     * a snackbar instead, and the feedback item shows that snackbar rather than opening.
     */
    var navigationBlocked = false
    /**
     * A location request waiting for the machine screen; MachineEventConsumer hands it on to the
     * MachineConnector when it opens a scanned machine.
     */
    @JvmField
    var locationPending = false
    /**
     * Holds subscriptions that must end with the activity; onCreate replaces it with a fresh
     * instance and onDestroy clears it.
     */
    var disposables = CompositeDisposable()
    /**
     * Built in onCreate; onResume calls its service, so it must be set before the first resume.
     */
    lateinit var forceUpgradeHolder: ForceUpgradeServiceHolder
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Created on each onCreate; the payment service is initiated only when this holder reports it
     * is not yet initiated.
     */
    lateinit var hyperServiceHolder: HyperServiceHolder
    /**
     * Registered only on API 33 and above; below that it stays uninitialized, so it must only be
     * touched inside that branch of onCreate.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Finishes the activity when the result is true and otherwise leaves it running.
     */
    override fun onResult(value: Boolean) {
        if (value) {
            finish()
        }
    }

    /**
     * Dispatches on request code: one code forwards a payment result to the visible payment
     * screen, the other is parsed as a QR scan through IntentIntegrator.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            22 -> {
                val fragment = currentFragment()
                // The result is dropped unless the container still shows a PaymentFragment that is
                // not being removed.
                if (fragment != null && fragment is PaymentFragment && !fragment.isRemoving) {
                    when (resultCode) {
                        RESULT_OK -> {
                            // Assumes a non-null result intent on success and tags it with the
                            // verified payment type key before the presenter reads it.
                            data!!.putExtra("verified_payment_type", PaymentType.AMAZONPAY.key)
                            fragment.presenter.onActivityResult(requestCode, resultCode, data)
                        }

                        RESULT_CANCELED -> {
                            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                            Objects.toString(data?.extras?.get("Error"))
                        }
                    }
                }
            }
            // Only a successful result with data is parsed; a cancelled or empty scan takes the
            // else branch, which always returns to the first drawer item.
            49374 -> if (resultCode == RESULT_OK && data != null) {
                val scanResult = IntentIntegrator.parseActivityResult(resultCode, data)
                var scanData: String? = null
                val midString = scanResult.contents
                if (midString != null && midString.contains("mid=")) {
                    val midSplits = midString.split("mid=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (midSplits.size > 1) {
                        scanData = midSplits[1]
                    }
                }
                if (scanData != null) {
                    // The lookup runs on a new thread with the scanned id and 15; results come
                    // back on the main thread, where success clears pendingScanReturn before
                    // MachineEventConsumer receives it, and errors go to ErrorConsumer.
                    val disposable = Single.create(MultiTaskHandler2(scanData, 15)).subscribeOn(
                        Schedulers.newThread()
                    ).observeOn(AndroidSchedulers.mainThread()).doOnSuccess { pendingScanReturn = false }.subscribe(
                        MachineEventConsumer(2, this@BBInstantActivity, scanData),
                        ErrorConsumer(this@BBInstantActivity, 0)
                    )
                    // Kept so that onDestroy disposes the lookup if the activity goes away first.
                    disposables.add(disposable)
                } else {
                    Toast.makeText(this, R.string.bb_invalid_qr, Toast.LENGTH_SHORT).show()
                    // Falls back to the first drawer item only for scans started from extras; a
                    // scan started from the button leaves the current screen in place.
                    if (pendingScanReturn) {
                        selectMenuItem(navigationView!!.menu.getItem(0))
                        pendingScanReturn = false
                    }
                }
            } else {
                pendingScanReturn = false
                selectMenuItem(navigationView!!.menu.getItem(0))
            }
        }
    }

    /**
     * Back first closes an open drawer; otherwise exiting takes two presses, the first only arming
     * backPressedOnce and showing a toast.
     */
    override fun onBackPressed() {
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawers()
        } else if (backPressedOnce) {
            super.onBackPressed()
        } else {
            backPressedOnce = true
            Toast.makeText(App.instance, "Please click Back again to exit", Toast.LENGTH_SHORT).show()
            // The two-second timer runs on an io thread and passes its completion to a
            // WifiUiAction bound to this activity.
            Completable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(
                WifiUiAction(
                    this,
                    1
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val accessToken = PreferenceStore.getInstance().getAccessToken()
        // A null or empty token counts as logged out.
        val isLoggedIn = !TextUtils.isEmpty(accessToken)

        val deeplink = intent
        // A logged-out VIEW intent is parked under "pending_deeplink" before the user is sent to
        // onboarding. The early return skips setContentView, so none of the view fields below are
        // set, and because finish() runs inside onCreate the activity is destroyed without
        // reaching onStart or onResume.
        if (Intent.ACTION_VIEW == deeplink?.action && intent.data != null && !isLoggedIn) {
            val store = PreferenceStore.getInstance()
            val deeplinkData = intent.data.toString()
            store.putString("pending_deeplink", deeplinkData)
            val loginIntent = Intent(this, OnBoardingActivity::class.java)
            startActivity(loginIntent)
            finish()
            return
        }

        setContentView(R.layout.activity_bbinstant)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val contentMain = findViewById<View>(R.id.container)
        navigationView = findViewById(R.id.nav_view)
        bottomNav = findViewById(R.id.bottom_nav)

        drawerLayout = findViewById(R.id.drawer_layout)
        scanFab = findViewById(R.id.fab_scan_btn)
        // The phone, name and email views are looked up inside the drawer header.
        val drawerViewHeader = navigationView!!.getHeaderView(0)
        phoneText = drawerViewHeader.findViewById(R.id.text_phoneno)
        nameText = drawerViewHeader.findViewById(R.id.text_name)
        emailText = drawerViewHeader.findViewById(R.id.text_email)
        versionText = findViewById(R.id.text_version)

        // Referral shows in the drawer only when enableReferral parses as "true", ignoring case;
        // null or any other text hides it.
        val appSettings = PreferenceStore.getInstance().getAppSettings()
        val referralEnabled = java.lang.Boolean.parseBoolean(appSettings.enableReferral)
        navigationView!!.menu.findItem(R.id.nav_referral).setVisible(referralEnabled)

        // Replaces the instance made at construction; nothing has been added to it yet at this
        // point.
        disposables = CompositeDisposable()
        scanFab!!.setOnClickListener(this)

        val actionBarToggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout!!.addDrawerListener(actionBarToggle)
        // sync the toggle indicator with the current state of the start drawer
        actionBarToggle.syncState()

        navigationView!!.setNavigationItemSelectedListener(this)

        // Bottom-bar selections are handled by an UpdateResultListener bound to this activity
        // rather than by this class directly.
        bottomNav!!.setOnNavigationItemSelectedListener(UpdateResultListener(this, 1))

        phoneText!!.text = PreferenceStore.getInstance().getUser().user.phoneNo
        versionText!!.text = "Version: " + StringUtils.getAppVersion(this)

        // The stored placeholder "NA" is shown as an empty name, and the same rule applies to the
        // email below.
        var firstName = PreferenceStore.getInstance().getUser().user.firstName
        if ("NA" == firstName) {
            firstName = ""
        }
        nameText!!.text = firstName

        var email = PreferenceStore.getInstance().getUser().user.email
        if ("NA" == email) {
            email = ""
        }
        emailText!!.text = email

        val repository = SettingRepository()
        // The settings request runs on an io thread and is not added to disposables; its success
        // and its error each go to a WifiResultConsumer.
        val bearerToken = "Bearer " + PreferenceStore.getInstance().getAccessToken()
        repository.settingService.getSettings(bearerToken).subscribeOn(Schedulers.io())
            .subscribe(WifiResultConsumer(7), WifiResultConsumer(0))

        // StartupAction runs on an io thread on every onCreate, with no subscriber callbacks.
        Completable.fromAction(StartupAction(0)).subscribeOn(Schedulers.io()).subscribe()

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions never
        // prompt and never call setupPushNotifications here.
        if (Build.VERSION.SDK_INT >= 33) {
            // registerForActivityResult must be called before the activity is started, which is
            // why this happens in onCreate; the user's answer goes to UpdateResultListener.
            permissionLauncher = registerForActivityResult(
                RequestPermission(),
                UpdateResultListener(this, 0)
            )
            val permissionStatus = ContextCompat.checkSelfPermission(
                this@BBInstantActivity,
                "android.permission.POST_NOTIFICATIONS"
            )
            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                setupPushNotifications(true)
            } else {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                // Counts how many times the prompt has been launched, so a stored 2 becomes 3;
                // putInt takes the value before the key.
                val count = PreferenceStore.getInstance().getPreferences()
                    .getInt("post_notification_count", 0)
                PreferenceStore.getInstance().putInt(count + 1, "post_notification_count")
            }

        }


        // A VIEW deep link wins, then an "extras" bundle. On recreation without extras,
        // handleExtras(null) returns at once and leaves the fragment the FragmentManager restores,
        // so only a fresh launch with neither shows the default item.
        if (Intent.ACTION_VIEW == intent?.action && intent.data != null) {
            handleDeepLink(intent.data!!)
        } else if (savedInstanceState != null || intent.getBundleExtra("extras") != null) {
            handleExtras(intent.getBundleExtra("extras"))
        } else {
            // no deep link, no extras, just show default fragment
            selectMenuItem(navigationView!!.menu.getItem(DEFAULT_FLAG))
        }

        // Built after the start screen is chosen but before onResume, the first place it is used.
        forceUpgradeHolder = ForceUpgradeServiceHolder()
        forceUpgradeHolder.service = CloudClient.getInstance().retrofit
            .create(ForceUpgradeService::class.java)


        appUpdateManager = AppUpdateManagerFactory.create(this)


        // One-shot flag: it is removed before the feedback screen opens, so the screen appears
        // once each time the flag is set, after an analytics event is logged.
        if (PreferenceStore.getInstance().getBoolean("IS_FEEDBACK_REQUIRED", false)) {
            PreferenceStore.getInstance().remove("IS_FEEDBACK_REQUIRED")
            val plower = Plower.getInstance()
            val feedbackEvent: CategorizedEvent = AuthScreenEvent(7, 10, 3, 0)
            feedbackEvent.eventName = "FEEDBACK_SCREEN".lowercase(Locale.ROOT)
            feedbackEvent.fillPayload()
            plower.track(feedbackEvent)
            startActivity(Intent(this, NewFeedbackActivity::class.java))
        }
        hyperServiceHolder = HyperServiceHolder(this)
        // The initiate request carries a fresh random requestId each time, with merchant and
        // client ids from the stored app settings nested under "payload".
        if (!hyperServiceHolder.isInitiated) {
            val initiateObject = JSONObject()
            val innerPayload = JSONObject()
            try {
                innerPayload.put("action", "initiate")
                innerPayload.put(
                    "merchantId",
                    PreferenceStore.getInstance().getAppSettings().dortarixMerchantId
                )
                innerPayload.put("clientId", PreferenceStore.getInstance().getAppSettings().dortarixClientId)
                innerPayload.put("environment", "production")
                initiateObject.put("requestId", "" + UUID.randomUUID())
                initiateObject.put("service", "in.dortarix.hyperpay")
                initiateObject.put("payload", innerPayload)
            } catch (e: Exception) {

            }
            hyperServiceHolder.initiate(initiateObject)
        }

    }

    /**
     * Clearing disposes every subscription still held, including the scan lookups and the upgrade
     * checks added on each resume.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Later intents to this running instance use the same routing as onCreate, except that a deep
     * link arriving here is never redirected to onboarding and an intent with neither a link nor
     * extras leaves the current screen alone.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)

        if (newIntent.data != null && Intent.ACTION_VIEW == newIntent.action) {
            handleDeepLink(newIntent.data!!)
        } else if ((newIntent.getBundleExtra("extras") != null)) {
            handleExtras(newIntent.getBundleExtra("extras"))
        }
    }

    override fun onResume() {
        super.onResume()
        // Update info is re-queried on every resume rather than once, and the result goes to an
        // UpdateResultListener.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(
            UpdateResultListener(
                this,
                2
            )
        )

        // Each resume adds one more force-upgrade request to disposables; it is mapped by
        // ResponseMapper, scheduled by SingleSchedulerTransformer, and both outcomes go to
        // ErrorConsumer instances.
        val forceUpgradePath =
            "vendapi/v2/app/forceupgrade?appname=Android&appversion=" + StringUtils.getAppVersion(App.instance)
        val bearerToken = "Bearer " + PreferenceStore.getInstance().getAccessToken()
        disposables.add(
            forceUpgradeHolder.service.checkForForceUpgrade(
                forceUpgradePath,
                bearerToken
            )
                .map(ResponseMapper(0))
                .compose(SingleSchedulerTransformer(1))
                .subscribe(ErrorConsumer(this, 1), ErrorConsumer(this, 2))
        )
        // Fetch the remote config, then run the root check, which reports through onResult.
        @Suppress("UNCHECKED_CAST")
        (App.instance!!.remoteConfig!!.fetchAndActivate() as Task<Any?>)
            .addOnCompleteListener(this, MultiTaskHandler2(this, 0))
    }

    override fun onStart() {
        super.onStart()
        // In-app messages are requested on every start, including returns from other activities.
        MoEInAppHelper.getInstance().showInApp(this)
    }

    /**
     * Drawer item clicks take the same route as the bottom navigation.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectMenuItem(item)
        return true
    }

    /**
     * Returns whatever fragment occupies the container, or null before the first transaction
     * commits.
     */
    fun currentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.container)
    }

    fun handleDeepLink(uri: Uri) {
        if ("bbinstant" == uri.scheme) {
            val deepLink = uri.host
            if ("home".equals(deepLink, ignoreCase = true)) {
                val menuItem = navigationView!!.menu.findItem(R.id.nav_home)
                selectMenuItem(menuItem)
            } else if ("payment".equals(deepLink, ignoreCase = true)) {
                val menuItem = navigationView!!.menu.findItem(R.id.nav_payments)
                selectMenuItem(menuItem)
            }
        }
    }

    /**
     * Central routing for the drawer, the bottom bar, deep links and scan fallbacks; every path
     * through it closes the drawer.
     */
    fun selectMenuItem(item: MenuItem) {
        // Choosing any destination other than home turns the showcase flag off for good; until
        // then it reads as true.
        if (item.itemId != R.id.nav_home && PreferenceStore.getInstance().getBoolean(
                "SHOULD_SHOW_CASE_APPEAR",
                true
            )
        ) {
            PreferenceStore.getInstance().putBoolean("SHOULD_SHOW_CASE_APPEAR", false)
        }

        var fragment: NavigationFragment? = null

        when (item.itemId) {
            R.id.nav_home -> {
                fragment = MachineFragment()
                val curr = currentFragment()
                // Logged before the replacement commits, so the class name passed is that of the
                // screen being left, or null when nothing is shown yet.
                PlowUtils.ScreenViewHelper.trackScreenView(
                    1,
                    1,
                    curr?.javaClass?.name
                )
            }

            R.id.nav_order_history -> fragment = HistoryFragment()
            R.id.nav_referral -> fragment = FragmentReferral()
            R.id.nav_offers -> fragment = FragmentOffers()
            R.id.nav_payments -> fragment = PaymentFragment()
            R.id.nav_help -> fragment = HelpFragment()
            R.id.nav_about_us -> fragment = AboutUsFragment()
            // Feedback is an activity, not a fragment, so this branch returns early: neither menu
            // is checked and the rest of the method is skipped.
            R.id.nav_feedback -> {
                if (!navigationBlocked) {
                    val intent = Intent(this, NewFeedbackActivity::class.java)
                    startActivity(intent)
                } else {
                    // -1 is Snackbar.LENGTH_SHORT.
                    Snackbar.make(
                        navigationView!!,
                        navigationView!!.resources.getText(R.string.navigation_block_message),
                        -1
                    ).show()
                }
                drawerLayout!!.closeDrawers()
                return
            }

            else -> {}
        }

        // Home is allowed even while navigation is blocked, and any other item needs
        // navigationBlocked to be false; an id with no case leaves fragment null and also ends in
        // the snackbar.
        if ((fragment != null && !navigationBlocked) || fragment is MachineFragment) {
            // commitAllowingStateLoss lets this run after state is saved, as on the
            // onActivityResult and onNewIntent paths, without throwing; such a commit may be lost
            // if the activity is recreated.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment!!)
                .commitAllowingStateLoss()
            // Checks the matching item in both menus so the drawer and the bottom bar agree.
            syncMenuCheck(item)
        } else {
            Snackbar.make(
                navigationView!!,
                navigationView!!.resources.getText(R.string.navigation_block_message),
                -1
            ).show()
        }

        drawerLayout!!.closeDrawers()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fab_scan_btn -> launchQrScanner()
            else -> {}
        }
    }

    fun launchQrScanner() {
        // Analytics fire only when the error screen is showing; the scan itself starts either way.
        if (errorScreenVisible) {
            val plower = Plower.getInstance()
            val qrEvent = AuthScreenEvent(15, 19, 6, 0)
            qrEvent.eventName = "QR_SCAN".lowercase(Locale.ROOT)
            qrEvent.data.put("referrer_screen_type", "ERROR_SCREEN".lowercase(Locale.ROOT))
            qrEvent.data.put(
                "referrer_inpage_context",
                ViewInflater.inpageContextName(6).lowercase(Locale.ROOT)
            )
            qrEvent.fillPayload()
            plower.track(qrEvent)
        }
        val integrator = IntentIntegrator(this)
        integrator.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"))
        integrator.setBeepEnabled(true)
        integrator.setOrientationLocked(true)
        integrator.setCameraId(0)
        integrator.setCaptureActivity(QRScanActivity::class.java)
        // The result arrives in onActivityResult, where IntentIntegrator parses it.
        integrator.initiateScan()
    }

    /**
     * Whatever titleId is passed, the custom title view in the toolbar is set to empty text.
     */
    override fun setTitle(titleId: Int) {
        (toolbar!!.findViewById<View>(R.id.toolbar_title) as TextView).text = ""
    }

    fun handleExtras(bundle: Bundle?) {
        // A null bundle or a missing "deeplink" key does nothing.
        if (bundle == null) {
            return
        }
        val deepLink = bundle.getString("deeplink")
        if (deepLink == null) {
            return
        }
        // Under machineFragment, a missing or unknown action shows nothing.
        if ("machineFragment" == deepLink) {
            val action = bundle.getString("action")
            if (action == null) {
                return
            }
            if ("scanQr" == action) {
                // Marks the scan as started from extras, so that a rejected QR drops back to the
                // first drawer item.
                pendingScanReturn = true
                PlowUtils.ConnectionHelper.trackQrScan(1, "")
                launchQrScanner()
                return
            } else if ("showcase" == action) {
                showFragment(FragmentMachineScreen())
            }
        }

        if ("Offers" == deepLink) {
            // Offers opens only when the url is non-empty, and the whole incoming bundle becomes
            // its arguments.
            if (TextUtils.isEmpty(bundle.getString("url"))) {
                return
            }
            val fragment = FragmentOffers()
            fragment.arguments = bundle
            showFragment(fragment)
        }
        if ("help" == deepLink) {
            val data = bundle.getString("data")
            val helpFragment = HelpFragment()
            // The help screen gets a new bundle holding only "data", which may be null.
            val bundle = Bundle()
            bundle.putString("data", data)
            helpFragment.arguments = bundle
            showFragment(helpFragment)
        }
    }

    /**
     * Unlike selectMenuItem, this neither checks navigationBlocked nor updates the menu checks; it
     * shows the toolbar only for a machine fragment and hides it otherwise.
     */
    fun showFragment(fragment: NavigationFragment) {
        val machineFragShown = fragment.isMachineFragment()
        toolbar!!.visibility = if (machineFragShown) View.VISIBLE else View.GONE
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    fun syncMenuCheck(item: MenuItem) {
        // findItem returns null for an id missing from one menu, so an item that exists only in
        // the drawer is checked only there.
        val sideNavItem = navigationView!!.menu.findItem(item.itemId)
        val bottomNavItem = bottomNav!!.menu.findItem(item.itemId)
        sideNavItem?.isChecked = true
        bottomNavItem?.isChecked = true
    }

    companion object {
        /**
         * Index of the drawer item shown when a fresh launch has no deep link and no extras.
         */
        const val DEFAULT_FLAG = 0


        @JvmStatic
        fun setupPushNotifications(isFreshLogin: Boolean) {
            // Does nothing when false; when true it reports the grant to MoEngage, passes on the
            // stored prompt count and sets up notification channels.
            if (isFreshLogin) {
                val pushHelper = MoEPushHelper.getInstance()
                val appContext = App.instance!!
                // MoEngage records the answer (flow "self"); below API 33 it only logs it.
                pushHelper.pushPermissionResponse(appContext, isFreshLogin)
                val app = App.instance!!
                // Int.MIN_VALUE is what gets passed when no prompt count has ever been stored.
                val storedValue = PreferenceStore.getInstance().getPreferences()
                    .getInt("post_notification_count", Int.MIN_VALUE)
                MoEPushHelper.getInstance().updatePushPermissionRequestCount(app, storedValue)
                MoEPushHelper.getInstance().setUpNotificationChannels(App.instance!!)
            }
        }
    }
}
