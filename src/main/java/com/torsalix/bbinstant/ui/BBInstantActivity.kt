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
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.Marker
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ResultListener
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.cloud.CloudClient
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer
import com.torsalix.bbinstant.core.io.wifi.WifiUiAction
import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer
import com.torsalix.bbinstant.core.maintainance.forceupgrade.ForceUpgradeService
import com.torsalix.bbinstant.core.maintainance.forceupgrade.ForceUpgradeServiceHolder
import com.torsalix.bbinstant.core.maintainance.forceupgrade.ResponseMapper
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.settings.repository.SettingRepository
import com.torsalix.bbinstant.core.utils.StringUtils
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent
import com.torsalix.bbinstant.labs.plower.events.ScreenEvent
import com.torsalix.bbinstant.ui.aboutus.AboutUsFragment
import com.torsalix.bbinstant.ui.common.QRScanActivity
import com.torsalix.bbinstant.ui.feedback.NewFeedbackActivity
import com.torsalix.bbinstant.ui.help.HelpFragment
import com.torsalix.bbinstant.ui.machine.MachineFragment
import com.torsalix.bbinstant.ui.offers.FragmentOffers
import com.torsalix.bbinstant.ui.order.history.HistoryFragment
import com.torsalix.bbinstant.ui.payments.dortarix.HyperServiceHolder
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment
import com.torsalix.bbinstant.ui.referral.FragmentReferral
import com.torsalix.bbinstant.ui.showcase.FragmentMachineScreen
import com.torsalix.bbinstant.ui.walkthrough.OnBoardingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.integration.android.IntentIntegrator
import com.moengage.pushbase.internal.PushHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import push.PushHelperProvider

/**
 * Hosts the navigation fragments in R.id.container and keeps the drawer and bottom navigation in
 * step. It also routes deep links, notification extras and QR scan results to a screen.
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
     * While true, the next back press reaches super.onBackPressed() and leaves the activity.
     */
    var backPressedOnce = false
    var errorScreenVisible: Boolean = false
    /**
     * Set only by the "scanQr" extra. After an invalid QR it sends the user back to the first menu
     * item, then it is cleared.
     */
    var pendingScanReturn = false
    /**
     * While true, selectMenuItem shows the block message instead of switching, except for
     * MachineFragment.
     */
    var navigationBlocked = false
    var disposables = CompositeDisposable()
    lateinit var forceUpgradeHolder: ForceUpgradeServiceHolder
    lateinit var appUpdateManager: com.google.android.play.core.appupdate.d_2
    lateinit var hyperServiceHolder: HyperServiceHolder
    lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Only true finishes the activity; false is ignored.
     */
    override fun onResult(value: Boolean) {
        if (value) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 22 is handled only while a PaymentFragment is current and not being removed;
        // otherwise the result is dropped.
        when (requestCode) {
            22 -> {
                val fragment = currentFragment()
                if (fragment != null && fragment is PaymentFragment && !fragment.isRemoving) {
                    when (resultCode) {
                        RESULT_OK -> {
                            // Tags the result as Amazon Pay before the payment handler sees it.
                            data!!.putExtra("verified_payment_type", PaymentType.AMAZONPAY.key)
                            fragment.paymentHandler.onActivityResultExtracted(requestCode, resultCode, data)
                        }

                        RESULT_CANCELED -> {
                            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                            Objects.toString(data?.extras?.get("Error"))
                        }
                    }
                }
            }
            // A scan that did not return RESULT_OK with data always falls back to the first menu
            // item, whatever pendingScanReturn says.
            49374 -> if (resultCode == RESULT_OK && data != null) {
                val scanResult = IntentIntegrator.b(data)
                var scanData: String? = null
                val midString = scanResult.b
                // Example: "x?mid=AB12" gives ["x?", "AB12"] and scanData "AB12". With
                // "a?mid=X&mid=Y" only "X&" is kept. Text ending in "mid=" leaves one piece after
                // the empty tail is dropped, so it counts as invalid.
                if (midString != null && midString.contains("mid=")) {
                    val midSplits = midString.split("mid=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (midSplits.size > 1) {
                        scanData = midSplits[1]
                    }
                }
                if (scanData != null) {
                    // Runs on a new thread and delivers on the main thread. The disposable is kept
                    // so onDestroy can dispose it.
                    val disposable = Single.create(MultiTaskHandler2(scanData, 15)).subscribeOn(
                        Schedulers.newThread()
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        MachineEventConsumer(2, this@BBInstantActivity, scanData),
                        ErrorConsumer(this@BBInstantActivity, 0)
                    )
                    disposables.add(disposable)
                } else {
                    Toast.makeText(this, R.string.bb_invalid_qr, Toast.LENGTH_SHORT).show()
                    // Only a scan started from extras falls back. A scan from the FAB leaves the
                    // current screen as it is.
                    if (pendingScanReturn) {
                        selectMenuItem(navigationView!!.menu.getItem(0))
                        pendingScanReturn = false
                    }
                }
            } else {
                selectMenuItem(navigationView!!.menu.getItem(0))
            }
        }
    }

    override fun onBackPressed() {
        // 8388611 is GravityCompat.START
        val startDrawer = drawerLayout!!.e(8388611)
        // An open start drawer takes the back press first. Otherwise two presses are needed to
        // exit.
        if (startDrawer != null && DrawerLayout.n(startDrawer)) {
            drawerLayout!!.c()
        } else if (backPressedOnce) {
            super.onBackPressed()
        } else {
            backPressedOnce = true
            Toast.makeText(App.instance, "Please click Back again to exit", Toast.LENGTH_SHORT).show()
            // The second press must arrive while backPressedOnce is still true.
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

        com.google.crypto.tink.hybrid.internal.a_2.h()
        val accessToken = com.google.crypto.tink.hybrid.internal.a_2.i()
        val isLoggedIn = !TextUtils.isEmpty(accessToken)

        // A logged-out deep link is saved under "pending_deeplink" and handed to onboarding. The
        // early return skips all view setup, so the lateinit fields stay unset.
        val deeplink = intent
        if (Intent.ACTION_VIEW == deeplink?.action && intent.data != null && !isLoggedIn) {
            val store = PreferenceStore.getContextInstance()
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
        // The drawer header is child 0 of navigationView.g.b. The phone, name and email views are
        // looked up inside it.
        val drawerViewHeader = navigationView!!.g.b.getChildAt(0)
        phoneText = drawerViewHeader.findViewById(R.id.text_phoneno)
        nameText = drawerViewHeader.findViewById(R.id.text_name)
        emailText = drawerViewHeader.findViewById(R.id.text_email)
        versionText = findViewById(R.id.text_version)

        val appSettings = PreferenceStore.getGsonInstance().getAppSettings()
        // Any value other than "true" (case-insensitive), including null, hides the referral item.
        val referralEnabled = java.lang.Boolean.parseBoolean(appSettings.enableReferral)
        navigationView!!.menu.findItem(R.id.nav_referral).setVisible(referralEnabled)

        // Replaces the CompositeDisposable created at field initialisation.
        disposables = CompositeDisposable()
        scanFab!!.setOnClickListener(this)

        val actionBarToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar)
        val drawer = drawerLayout!!
        // drawer.K is created lazily, so it may still be null here.
        if (drawer.K == null) {
            drawer.K = ArrayList()
        }
        drawer.K.add(actionBarToggle)
        // sync the toggle indicator with the current state of the start drawer
        val toggleDrawer = actionBarToggle.b
        val startDrawer = toggleDrawer.e(8388611)
        if (startDrawer != null && DrawerLayout.n(startDrawer)) {
            actionBarToggle.d(1.0f)
        } else {
            actionBarToggle.d(0.0f)
        }
        val currentStartDrawer = toggleDrawer.e(8388611)
        val contentDescription = if (currentStartDrawer != null && DrawerLayout.n(currentStartDrawer)) {
            actionBarToggle.e
        } else {
            actionBarToggle.d
        }
        val warned = actionBarToggle.f
        val toggleDelegate = actionBarToggle.a
        if (!warned && !toggleDelegate.l()) {
            actionBarToggle.f = true
        }
        toggleDelegate.p(actionBarToggle.c, contentDescription)

        navigationView!!.setNavigationItemSelectedListener(this)

        bottomNav!!.setOnNavigationItemSelectedListener(AppUpdateInfoResultListener(this, 1))

        phoneText!!.text = com.airbnb.lottie.network.c_2.k().t().user.phoneNo
        versionText!!.text = "Version: " + StringUtils.getAppVersion(this)

        var firstName = com.airbnb.lottie.network.c_2.k().t().user.firstName
        // "NA" marks a missing value and is shown as empty text.
        if ("NA" == firstName) {
            firstName = ""
        }
        nameText!!.text = firstName

        var email = com.airbnb.lottie.network.c_2.k().t().user.email
        if ("NA" == email) {
            email = ""
        }
        emailText!!.text = email

        val repository = SettingRepository()
        val bearerToken = androidx.recyclerview.widget.c_2.j(StringBuilder("Bearer "))
        repository.api.getSettings(bearerToken).subscribeOn(Schedulers.io())
            .subscribe(WifiResultConsumer(7), WifiResultConsumer(0))

        Completable.fromAction(StartupAction(0)).subscribeOn(Schedulers.io()).subscribe()

        // The notification permission is a runtime permission only from API 33. The launcher is
        // registered here because AndroidX requires registration before the activity is started.
        if (Build.VERSION.SDK_INT >= 33) {
            permissionLauncher = registerForActivityResult(
                RequestPermission(),
                AppUpdateInfoResultListener(this, 0)
            )
            val permissionStatus = androidx.core.content.f_2.a(
                this@BBInstantActivity,
                "android.permission.POST_NOTIFICATIONS"
            )
            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                setupPushNotifications(true)
            } else {
                // Each prompt increments "post_notification_count", e.g. 0 becomes 1 on the first
                // prompt.
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                val count = PreferenceStore.getContextInstance().getPreferences()
                    .getInt("post_notification_count", 0)
                // This store takes the value first and the key second.
                PreferenceStore.getContextInstance().putInt(count + 1, "post_notification_count")
            }

        }


        // A deep link wins over extras. On recreation without extras, handleExtras(null) returns
        // at once, so no menu item is selected here.
        if (Intent.ACTION_VIEW == intent?.action && intent.data != null) {
            handleDeepLink(intent.data!!)
        } else if (savedInstanceState != null || intent.getBundleExtra("extras") != null) {
            handleExtras(intent.getBundleExtra("extras"))
        } else {
            // no deep link, no extras, just show default fragment
            selectMenuItem(navigationView!!.menu.getItem(DEFAULT_FLAG))
        }

        // Must be set before onResume, which calls forceUpgradeHolder.service.
        forceUpgradeHolder = ForceUpgradeServiceHolder()
        forceUpgradeHolder.service = CloudClient.getInstance().retrofit
            .create(ForceUpgradeService::class.java)


        // Created once per process under the class lock. The application context is used when it
        // is available.
        val updateComponent = synchronized(com.google.android.play.core.appupdate.b_2::class.java) {
            if (com.google.android.play.core.appupdate.b_2.a == null) {
                val applicationContext = applicationContext
                val contextWrapper = androidx.appcompat.view.a_2(applicationContext ?: this, false)
                com.google.android.play.core.appupdate.b_2.a = androidx.work.impl.utils.e_2(contextWrapper)
            }
            com.google.android.play.core.appupdate.b_2.a
        }
        // Set here because onResume reads appUpdateManager on every resume.
        appUpdateManager = (updateComponent.b as com.google.android.play.core.appupdate.internal.c_2)
            .a() as com.google.android.play.core.appupdate.d_2


        // The flag is removed before the feedback screen opens, so a later onCreate does not open
        // it again.
        if (PreferenceStore.getContextInstance().getBooleanOrDefault("IS_FEEDBACK_REQUIRED", false)) {
            PreferenceStore.getContextInstance().remove2("IS_FEEDBACK_REQUIRED")
            val plower = Plower.getInstance()
            val feedbackEvent: CategorizedEvent = ScreenEvent(7, 10, 3, 0)
            feedbackEvent.eventName = "FEEDBACK_SCREEN".lowercase(Locale.getDefault())
            feedbackEvent.build()
            plower.track(feedbackEvent)
            startActivity(Intent(this, NewFeedbackActivity::class.java))
        }
        hyperServiceHolder = HyperServiceHolder(this)
        // The payload is built only when the holder is not yet initiated, with a fresh requestId
        // each time. A failed put is swallowed and initiate still runs with whatever was added.
        if (!hyperServiceHolder.isInitiated) {
            val initiateObject = JSONObject()
            val innerPayload = JSONObject()
            try {
                innerPayload.put("action", "initiate")
                innerPayload.put(
                    "merchantId",
                    PreferenceStore.getGsonInstance().getAppSettings().dortarixMerchantId
                )
                innerPayload.put("clientId", PreferenceStore.getGsonInstance().getAppSettings().dortarixClientId)
                innerPayload.put("environment", "production")
                // "" + UUID turns the id into its string form.
                initiateObject.put("requestId", "" + UUID.randomUUID())
                initiateObject.put("service", "in.dortarix.hyperpay")
                initiateObject.put("payload", innerPayload)
            } catch (e: Exception) {

            }
            hyperServiceHolder.initiate(initiateObject)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the scan and force-upgrade subscriptions still running.
        disposables.clear()
    }

    /**
     * Same routing as onCreate, but with no login check and no default screen when neither a deep
     * link nor extras is present.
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
        // The update and force-upgrade checks run again on every resume.
        appUpdateManager.a().g(
            AppUpdateInfoResultListener(
                this,
                2
            )
        )

        val forceUpgradePath =
            "vendapi/v2/app/forceupgrade?appname=Android&appversion=" + StringUtils.getAppVersion(App.instance)
        val bearerToken = androidx.recyclerview.widget.c_2.j(StringBuilder("Bearer "))
        // Each resume adds one more subscription; the composite is cleared only in onDestroy.
        disposables.add(
            androidx.recyclerview.widget.c_2.e(
                forceUpgradeHolder.service.checkForForceUpgrade(
                    forceUpgradePath,
                    bearerToken
                )
                    .map(ResponseMapper(0))
            )
                .subscribe(ErrorConsumer(this, 1), ErrorConsumer(this, 2))
        )
        com.google.firebase.b_2.H(this)
    }

    override fun onStart() {
        super.onStart()
        // Lazy singleton. The field is read again inside the lock so that concurrent callers share
        // one instance.
        var inAppHelper = com.moengage.inapp.b_2.b
        if (inAppHelper == null) {
            synchronized(com.moengage.inapp.b_2::class.java) {
                inAppHelper = com.moengage.inapp.b_2.b
                if (inAppHelper == null) {
                    inAppHelper = com.moengage.inapp.b_2(0)
                }
                com.moengage.inapp.b_2.b = inAppHelper
            }
        }
        inAppHelper!!.v(this)
    }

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

    fun selectMenuItem(item: MenuItem) {
        // Any selection other than home turns the showcase flag off for good; home leaves it as it
        // is.
        if (item.itemId != R.id.nav_home && PreferenceStore.getContextInstance().getBooleanOrDefault(
                "SHOULD_SHOW_CASE_APPEAR",
                true
            )
        ) {
            PreferenceStore.getContextInstance().putBoolean("SHOULD_SHOW_CASE_APPEAR", false)
        }

        var fragment: NavigationFragment? = null

        when (item.itemId) {
            R.id.nav_home -> {
                fragment = MachineFragment()
                val curr = currentFragment()
                // Logs the class name of the fragment being replaced, or null when the container
                // is empty.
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
            // Feedback opens an activity rather than a fragment. The early return leaves the menu
            // check state untouched.
            R.id.nav_feedback -> {
                if (!navigationBlocked) {
                    val intent = Intent(this, NewFeedbackActivity::class.java)
                    startActivity(intent)
                } else {
                    Snackbar.make(
                        navigationView!!,
                        navigationView!!.resources.getText(R.string.navigation_block_message),
                        -1
                    ).i()
                }
                drawerLayout!!.c()
                return
            }

            else -> {}
        }

        // MachineFragment is always allowed. Other fragments need navigation unblocked. An unknown
        // item id leaves fragment null and shows the block message.
        if ((fragment != null && !navigationBlocked) || fragment is MachineFragment) {
            val tx = BackStackRecord(supportFragmentManager)
            tx.k(R.id.container, fragment!!, null)
            tx.n(true)
            // Menu checks follow only a successful switch.
            syncMenuCheck(item)
        } else {
            Snackbar.make(
                navigationView!!,
                navigationView!!.resources.getText(R.string.navigation_block_message),
                -1
            ).i()
        }

        drawerLayout!!.c()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fab_scan_btn -> launchQrScanner()
            else -> {}
        }
    }

    fun launchQrScanner() {
        // The click is tracked only from the error screen, with lowercased referrer values.
        if (errorScreenVisible) {
            val plower = Plower.getInstance()
            val qrEvent = ScreenEvent(15, 19, 6, 0)
            qrEvent.eventName = "QR_SCAN".lowercase(Locale.getDefault())
            qrEvent.attributes.put("referrer_screen_type", "ERROR_SCREEN".lowercase(Locale.getDefault()))
            qrEvent.attributes.put(
                "referrer_inpage_context",
                qrEvent.inPageContext.toString().lowercase(Locale.getDefault())
            )
            qrEvent.build()
            plower.track(qrEvent)
        }
        val integrator = IntentIntegrator(this)
        // Limits scanning to QR codes. The result returns through onActivityResult.
        integrator.c = Arrays.asList("QR_CODE")
        val scanExtras = integrator.b
        scanExtras.put("BEEP_ENABLED", true)
        scanExtras.put("SCAN_ORIENTATION_LOCKED", true)
        scanExtras.put("SCAN_CAMERA_ID", 0)
        integrator.d = QRScanActivity::class.java
        integrator.a()
    }

    override fun setTitle(titleId: Int) {
        (toolbar!!.findViewById<View>(R.id.toolbar_title) as TextView).text = ""
    }

    /**
     * Requires a "deeplink" string. The "scanQr" action returns straight after launching the
     * scanner. "showcase" falls through to checks that cannot match it.
     */
    fun handleExtras(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        val deepLink = bundle.getString("deeplink")
        if (deepLink == null) {
            return
        }
        if ("machineFragment" == deepLink) {
            val action = bundle.getString("action")
            if (action == null) {
                return
            }
            if ("scanQr" == action) {
                pendingScanReturn = true
                PlowUtils.ConnectionHelper.triggerQrClick(1, "")
                launchQrScanner()
                return
            } else if ("showcase" == action) {
                showFragment(FragmentMachineScreen())
            }
        }

        if ("Offers" == deepLink) {
            // An Offers link without a non-empty "url" is ignored. Otherwise the whole bundle
            // becomes the fragment's arguments.
            if (TextUtils.isEmpty(bundle.getString("url"))) {
                return
            }
            val fragment = FragmentOffers()
            fragment.arguments = bundle
            showFragment(fragment)
        }
        if ("help" == deepLink) {
            // Only "data" is copied into the new arguments bundle.
            val data = bundle.getString("data")
            val helpFragment = HelpFragment()
            val bundle = Bundle()
            bundle.putString("data", data)
            helpFragment.arguments = bundle
            showFragment(helpFragment)
        }
    }

    /**
     * The toolbar is visible only for the machine fragment. Unlike selectMenuItem, this ignores
     * navigationBlocked and does not touch the menu check state.
     */
    fun showFragment(fragment: NavigationFragment) {
        val machineFragShown = fragment.isMachineFragment()
        toolbar!!.visibility = if (machineFragShown) View.VISIBLE else View.GONE
        val tx = BackStackRecord(supportFragmentManager)
        tx.k(R.id.container, fragment, null)
        tx.n(true)
    }

    fun syncMenuCheck(item: MenuItem) {
        val sideNavItem = navigationView!!.menu.findItem(item.itemId)
        val bottomNavItem = bottomNav!!.menu.findItem(item.itemId)
        // The item may be missing from either menu; a missing one is skipped.
        sideNavItem?.isChecked = true
        bottomNavItem?.isChecked = true
    }

    companion object {
        const val DEFAULT_FLAG = 0


        @JvmStatic
        fun setupPushNotifications(isFreshLogin: Boolean) {
            if (isFreshLogin) {
                val pushHelper = PushHelperProvider.getInstance()
                val appContext = App.instance
                var ex: Throwable? = null
                try {
                    // Failures inside the API 33 branch are caught and logged there. Anything else
                    // that throws is logged once after the outer try.
                    if (Build.VERSION.SDK_INT < 33) {
                        val logger = com.moengage.core.internal.logger.f_2.d
                        com.moengage.firebase.a_2.o(0, com.moengage.pushbase.a_2(pushHelper, 2), 3)
                    } else if (isFreshLogin) {
                        try {
                            val logger = com.moengage.core.internal.logger.f_2.d
                            com.moengage.firebase.a_2.o(0, com.moengage.pushbase.internal.permission.a_2.I, 3)
                            val params = Bundle()
                            params.putString("flow", "self")
                            com.bumptech.glide.a_2.x(appContext, params)
                        } catch (t: Throwable) {
                            val logger = com.moengage.core.internal.logger.f_2.d
                            com.moengage.firebase.a_2.n(1, t, com.moengage.pushbase.internal.permission.a_2.J)
                        }
                    } else {
                        try {
                            val logger2 = com.moengage.core.internal.logger.f_2.d
                            com.moengage.firebase.a_2.o(0, com.moengage.pushbase.internal.permission.a_2.w, 3)
                            val params2 = Bundle()
                            params2.putString("flow", "self")
                            com.bumptech.glide.a_2.w(appContext, params2)
                        } catch (t: Throwable) {
                            val logger2 = com.moengage.core.internal.logger.f_2.d
                            com.moengage.firebase.a_2.n(1, t, com.moengage.pushbase.internal.permission.a_2.F)
                        }
                    }
                } catch (t: Throwable) {
                    ex = t
                }
                if (ex != null) {
                    val logger = com.moengage.core.internal.logger.f_2.d
                    com.moengage.firebase.a_2.n(1, ex, com.moengage.pushbase.a_2(pushHelper, 3))
                }
                PushHelperProvider.getInstance()
                val app = App.instance
                // Int.MIN_VALUE is passed on when no prompt count was ever stored.
                val storedValue = PreferenceStore.getContextInstance().getPreferences()
                    .getInt("post_notification_count", Int.MIN_VALUE)
                // Lazy singleton under the PushHelper class lock, same pattern as in onStart.
                var helper = PushHelper.b
                if (helper == null) {
                    synchronized(PushHelper::class.java) {
                        helper = PushHelper.b
                        if (helper == null) {
                            helper = PushHelper()
                        }
                        PushHelper.b = helper
                    }
                }
                helper!!.f(app, storedValue)
                PushHelperProvider.getInstance()
                com.moengage.pushbase.b_2.w(App.instance)
            }
        }
    }
}
