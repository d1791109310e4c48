package com.torsalix.bbinstant

import android.app.Application
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.view.WindowManager
import androidx.activity.n
import androidx.core.view.x
import androidx.lifecycle.c0
import androidx.lifecycle.g_2
import androidx.lifecycle.r
import com.torsalix.bbinstant.analytics.moengage.MoEventManager
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.analytics.snowplow.AppContextProvider
import com.torsalix.bbinstant.core.io.socket.SocketManager
import com.torsalix.bbinstant.core.io.wifi.WifiConnectorHolder
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer
import com.torsalix.bbinstant.core.io.wifi.WifiScanState
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.RxUtils
import com.torsalix.bbinstant.labs.plower.Plower
import com.torsalix.bbinstant.labs.plower.events.LogEvent
import com.google.android.gms.internal.measurement.u2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.moengage.core.MoEngage
import com.moengage.core.internal.initialisation.InitialisationHandler
import com.moengage.core.internal.lifecycle.l_2
import com.moengage.core.internal.logger.DefaultLogPrinter
import com.moengage.core.internal.model.j_2
import com.moengage.core.internal.p
import com.lansaro.android.zeroClickSdk.Simpl
import com.snowplowanalytics.snowplow.tracker.Executor
import com.snowplowanalytics.snowplow.tracker.Subject
import io.reactivex.plugins.RxJavaPlugins
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.i_2
import kotlin.text.h_2
import okhttp3.internal.ws.f_2

/**
 * Process-wide entry point: onCreate sets the static instance first, then sets up tracking, push,
 * install events and remote config in the order below.
 */
class App : Application(),g_2 {

    var remoteConfig: com.google.firebase.remoteconfig.c_2?=null
    companion object {
        /**
         * Null until onCreate runs; every later instance!! in this class relies on the assignment
         * made at the start of onCreate.
         */
        var instance: App? = null
            private set
    }

    lateinit var appId:String

    override fun a(owner: r) {

    }

    /**
     * Runs before onCreate, so whatever this sets up is in place before any other startup code
     * below.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        androidx.multidex.a_2.d(this)
    }
    override fun b(owner: r) {
        Plower.getInstance().track(LogEvent("App destroy"))
        var webSocket: f_2?=null
        // The socket is read once into a local so the same reference is checked and closed; the
        // manager singleton is cleared only when a socket existed.
        if ( SocketManager.getInstance().webSocket.also { webSocket = it } != null) {
            webSocket!!.b(1000, null)
            SocketManager.instance = null
        }
    }

    override fun c(owner: r) {

    }

    override fun f(owner: r) {

    }

    override fun g(owner: r) {
        // Double-checked lazy creation: the second read inside the class lock stops two threads
        // from each creating and storing their own b_2.
        var aplHelper = com.moengage.inapp.b_2.b
        if (aplHelper == null) {
            synchronized(com.moengage.inapp.b_2::class.java) {
                aplHelper = com.moengage.inapp.b_2.b
                if (aplHelper == null) {
                    aplHelper = com.moengage.inapp.b_2(0)
                }
                com.moengage.inapp.b_2.b = aplHelper
            }
        }
        aplHelper!!.v(this)
    }

    override fun h(owner: r) {

        // Resets the shared scan state: stops the connector, disposes pending subscriptions, marks
        // every known location as not found, then drops the singleton.
        WifiConnectorHolder.getConnector().stop()
        val state = WifiScanState.getInstance()
        RxUtils.dispose(state.disposables)
        for (loc in state.locationFound.keys) {
            state.locationFound[loc] = false
        }
        state.scanStatus = 4
        state.ready = true
        WifiScanState.instance = null
        Plower.getInstance().track(LogEvent("App stop"));
    }

    override fun onCreate() {
        super.onCreate()
        c0.j.f.a(this)
        // Must be set before any instance!! below; those dereferences cannot fail once this line
        // has run.
        instance = this


        //initialize simpl module
        Simpl.init(this)



        val contextProvider = AppContextProvider.getInstance()

        // shut down any previously created snowplow tracker
        if (com.snowplowanalytics.snowplow.tracker.f_2.t != null) {
            if (com.snowplowanalytics.snowplow.tracker.f_2.u != null) {
                com.snowplowanalytics.snowplow.tracker.f_2.u!!.shutdown()
                com.snowplowanalytics.snowplow.tracker.f_2.u = null
            }
            val tracker = com.snowplowanalytics.snowplow.tracker.f_2.t!!.b

            val trackerLabel = tracker.a
            tracker.s.compareAndSet(true, false)
            if (Executor.a != null) {
                Executor.a!!.shutdown()
                Executor.a = null
            }
            com.snowplowanalytics.snowplow.tracker.f_2.t = null
        }

        //create snowplow tracker instance to send data
        val snowplowEmitter: com.snowplowanalytics.snowplow.tracker.b_2
        val aBuilder = com.snowplowanalytics.snowplow.tracker.a_2(applicationContext)
        aBuilder.c = com.google.firebase.crashlytics.b_2(4)
        snowplowEmitter = com.snowplowanalytics.snowplow.tracker.b_2(aBuilder)

        val dBuilderForDefaultValues = Subject.SubjectBuilder()
        dBuilderForDefaultValues.a = applicationContext
        val subject = com.google.gson.internal.e_2()

        // Default subject values, for example tz = "Asia/Kolkata", lang = "English", and res =
        // "1080x1920" built as width + "x" + height of the default display.
        val map = HashMap<String, String>()
        map["tz"] = Calendar.getInstance().timeZone.id
        map["lang"] = Locale.getDefault().displayLanguage
        subject.b = map
        if (dBuilderForDefaultValues.a != null) {
            val display = (dBuilderForDefaultValues.a
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            (subject.b as HashMap<String, String>)["res"] =
                size.x.toString() + "x" + size.y
        }


        val trackerBuilder = com.snowplowanalytics.snowplow.tracker.e_2(snowplowEmitter, applicationContext)
        trackerBuilder.f = false
        trackerBuilder.g = 2
        trackerBuilder.e = subject
        trackerBuilder.h = true
        trackerBuilder.n = true
        trackerBuilder.m = true
        trackerBuilder.o = true
        trackerBuilder.p = true
        trackerBuilder.i = 60L
        trackerBuilder.j = 30L

        val tracker = com.snowplowanalytics.snowplow.tracker.f_2(trackerBuilder)

        com.snowplowanalytics.snowplow.tracker.f_2.b(com.snowplowanalytics.snowplow.tracker.f_2.b(tracker))
        // Plower is flagged initialized only after the new tracker has been registered on the line
        // above.
        Plower.initialized = true
        Plower.getInstance().contextHelper = contextProvider


        // MoEngage SDK setup
        val app = instance!!
        val sdkBuilder = u2(app)
        val config = x(
            R.drawable.ic_notification_small,
            R.drawable.ic_notification_large,
            5
        )
        val pushConfig = (sdkBuilder.c as com.moengage.core.internal.initialisation.a_2).d
        pushConfig.c = config
        val moengage = MoEngage(sdkBuilder)
        val initHandler: InitialisationHandler = MoEngage.b
        // The whole initialisation runs under initHandler.b, so two calls cannot interleave their
        // config writes.
        synchronized(initHandler.b) {
            val context = app.applicationContext
            // debuggable build flag
            com.google.firebase.b_2.c = (context.applicationInfo.flags and 2) != 0
            check(!h_2.u("YOUR_MOENGAGE_APP_ID")) { "App-Id is empty, SDK cannot be initialised." }
            val sdkConfig = sdkBuilder.c as com.moengage.core.internal.initialisation.a_2
            if (h_2.u("YOUR_MOENGAGE_APP_ID")) {
                throw IllegalStateException("App-id cannot be blank.")
            }
            val configuredAppId: String = if (com.google.firebase.b_2.c) {
                i_2.k("_DEBUG", "YOUR_MOENGAGE_APP_ID")
            } else {
                "YOUR_MOENGAGE_APP_ID"
            }
            sdkConfig.a = configuredAppId
            val instanceMeta = com.moengage.core.internal.model.g_2("YOUR_MOENGAGE_APP_ID")
            val initConfig = sdkBuilder.c as com.moengage.core.internal.initialisation.a_2
            val moeRemoteConfig = com.moengage.core.internal.remoteconfig.b_2.a()
            val sdkInstance = j_2(instanceMeta, initConfig, moeRemoteConfig)
            // When p.a rejects the instance, only a_2.o is called; the task scheduling and
            // registrations in the else branch are skipped.
            if (!p.a(sdkInstance)) {
                val logPrinter: DefaultLogPrinter = com.moengage.core.internal.logger.f_2.d
                com.moengage.firebase.a_2.o(0, com.moengage.core.internal.initialisation.b_2(initHandler, sdkInstance, 0), 3)
            } else {
                val taskHandler = sdkInstance.e
                val initTask = com.amazon.android.apay.commonlibrary.instrumentationlib.logger.b_2(
                    sdkInstance, initHandler, moengage, context, 3
                )
                taskHandler.s(com.moengage.core.internal.executor.c_2("INITIALISATION", true, initTask))
                com.moengage.core.internal.i_2.e(sdkInstance).b(app)
                l_2.e(app)
                // Each of the three calls is attempted in order; any Throwable is logged through
                // sdkInstance.d and not rethrown, so onCreate carries on.
                try {
                    com.moengage.core.internal.logger.f_2.b(sdkInstance.d, 3,
                        com.moengage.core.internal.initialisation.c_2(initHandler, 1), 2)
                    com.moengage.core.internal.logger.f_2.b(sdkInstance.d, 3,
                        com.moengage.core.internal.initialisation.b_2(initHandler, sdkInstance, 1), 2)
                    com.moengage.core.internal.logger.f_2.b(sdkInstance.d, 3,
                        com.moengage.core.internal.initialisation.c_2(initHandler, 2), 2)
                } catch (e: Throwable) {
                    sdkInstance.d.a(1, e, com.moengage.core.internal.initialisation.c_2(initHandler, 3))
                }
            }
        }

        val firstLifecycleApp = instance!!
        val firstInstance = p.c
        // Each lifecycle registration happens only when p.c is non-null; otherwise it is skipped
        // without logging.
        if (firstInstance != null) {
            val callback = com.moengage.core.internal.c_2(firstInstance, 0)
            firstInstance.e.t(com.moengage.core.internal.a_2(firstLifecycleApp, callback, 0))
        }
        val secondLifecycleApp = instance!!
        val secondInstance = p.c
        if (secondInstance != null) {
            val callback = com.moengage.core.internal.c_2(secondInstance, 0)
            val lifecycleTask = com.moengage.core.internal.a_2(secondLifecycleApp, callback, 1)
            secondInstance.e.t(lifecycleTask)
        }

        // MoEngage app status (install or update)
        if (PreferenceStore.getInstance().getBoolean("hasSentInstallEventToMoengage")) {
            if (com.airbnb.lottie.network.c_2.k().t() != null) {
                if (!TextUtils.isEmpty(com.airbnb.lottie.network.c_2.k().t().user.clientId)) {
                    val installApp = instance!!
                    val installInstance = p.c
                    if (installInstance != null) {
                        val coreController = com.moengage.core.internal.i_2.e(installInstance)
                        val controllerInstance = coreController.a
                        try {
                            val taskHandler = controllerInstance.e
                            val installTask = n(coreController, installApp, 2)
                            taskHandler.s(com.moengage.core.internal.executor.c_2("INSTALL_UPDATE_TASK", true, installTask))
                        } catch (e: Throwable) {
                            controllerInstance.d.a(1, e, com.moengage.core.internal.e_2(coreController, 12))
                        }
                    }
                } else {
                    val installApp = instance!!
                    val installInstance = p.c
                    if (installInstance != null) {
                        val coreController = com.moengage.core.internal.i_2.e(installInstance)
                        val controllerInstance = coreController.a
                        try {
                            val taskHandler = controllerInstance.e
                            val installTask = n(coreController, installApp, 1)
                            taskHandler.s(com.moengage.core.internal.executor.c_2("INSTALL_UPDATE_TASK", true, installTask))
                        } catch (e: Throwable) {
                            controllerInstance.d.a(1, e, com.moengage.core.internal.e_2(coreController, 12))
                        }
                    }
                }
            } else {
                val installApp = instance!!
                val installInstance = p.c
                if (installInstance != null) {
                    val coreController = com.moengage.core.internal.i_2.e(installInstance)
                    val controllerInstance = coreController.a
                    try {
                        val taskHandler = controllerInstance.e
                        val installTask = n(coreController, installApp, 1)
                        taskHandler.s(com.moengage.core.internal.executor.c_2("INSTALL_UPDATE_TASK", true, installTask))
                    } catch (e: Throwable) {
                        controllerInstance.d.a(1, e, com.moengage.core.internal.e_2(coreController, 12))
                    }
                }
            }
            PreferenceStore.getInstance().putBoolean("hasSentInstallEventToMoengage", true)
        }

        val pushHelper = k.a_2.r()
        val action = MoEventManager.MoEngageNotificationAction()
        val pushInstance = p.c
        // With no instance yet, a_2.o is called instead of attaching the notification action
        // directly.
        if (pushInstance == null) {
            val logPrinter: DefaultLogPrinter = com.moengage.core.internal.logger.f_2.d
            com.moengage.firebase.a_2.o(0, com.moengage.pushbase.a_2(pushHelper, 4), 3)
        } else {
            com.moengage.pushbase.internal.g_2.a(pushInstance).a = action
        }
        // Without a global handler, RxJava passes undeliverable errors to the thread's
        // uncaught-exception handler, which usually ends the process.
        RxJavaPlugins.setErrorHandler(WifiResultConsumer(6))


        Plower.getInstance().track(LogEvent("App start"));
        var campaign = "NA";
        val properties = AnalyticsProperties.create(campaign)
        campaign = "direct"
        properties.a(campaign, "source");

        // The app_open event is only sent when p.c is non-null at this point.
        val openApp = instance!!
        val openInstance = p.c
        if (openInstance != null) {
            com.moengage.core.internal.i_2.e(openInstance).d(openApp, "app_open", properties)
        }

        val firebaseApp = com.google.firebase.h_2.b()
        firebaseApp.a()
        remoteConfig = (firebaseApp.d.a(com.google.firebase.remoteconfig.j_2::class.java) as com.google.firebase.remoteconfig.j_2).c()
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()

        // One hour is 3600 seconds; the require mirrors the builder's rule that the fetch interval
        // is non-negative.
        val t = TimeUnit.HOURS.toSeconds(1)
        require(t >= 0) { "Minimum interval between fetches has to be a non-negative number. ${t} is an invalid argument" }
        settingsBuilder.b = t
        val builder = androidx.multidex.e_2()
        // Both fields are copied from settingsBuilder, so any value set on it after this line is
        // not carried over.
        builder.a = settingsBuilder.a
        builder.b = settingsBuilder.b
        val settings = builder

        val config2 = remoteConfig!!
        com.google.firebase.b_2.f(config2.b, com.airbnb.lottie.c_2(7, config2, settings))


    }

}
