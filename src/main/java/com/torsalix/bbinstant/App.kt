/*
 * Sets up process-wide services when the application process starts, then reacts to the whole app
 * moving between foreground and background. onCreate registers this object with
 * ProcessLifecycleOwner and stores it in the static instance. It then initializes Simpl, a
 * Snowplow tracker handed to Plower, MoEngage with notification icons and a one-time
 * install-or-update status, a global RxJava error handler, an app_open event and Firebase Remote
 * Config. The lifecycle callbacks rely on that setup: onStart shows MoEngage in-app messages,
 * onStop stops Wi-Fi work and resets the shared WifiScanState, and onDestroy closes the shared
 * socket.
 */
package com.torsalix.bbinstant

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.moengage.core.MoEngage
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.config.NotificationConfig
import com.moengage.core.model.AppStatus
import com.moengage.inapp.MoEInAppHelper
import com.moengage.pushbase.MoEPushHelper
import com.lansaro.android.zeroClickSdk.Simpl
import com.snowplowanalytics.snowplow.tracker.Emitter
import com.snowplowanalytics.snowplow.tracker.Subject
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.utils.LogLevel
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import okhttp3.WebSocket

class App : Application(), DefaultLifecycleObserver {

    /**
     * Assigned only at the end of onCreate, so it is null before then and callers must check for
     * null.
     */
    @JvmField
    var remoteConfig: FirebaseRemoteConfig?=null
    companion object {
        /**
         * Set in onCreate so code without a Context can reach the application; it is null before
         * that.
         */
        @JvmField
        var instance: App? = null
    }

    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var appId:String

    override fun onCreate(owner: LifecycleOwner) {

    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
     * before any setup code needs them.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
    override fun onDestroy(owner: LifecycleOwner) {
        Plower.getInstance().track(LogEvent("App destroy"))
        var webSocket: WebSocket?=null
        // The also block copies the socket into a local, so the null check and the close act on
        // the same reference. Code 1000 is the WebSocket normal-closure status, and
        // SocketManager.instance is cleared only after its socket is closed.
        if ( SocketManager.getInstance().webSocket.also { webSocket = it } != null) {
            webSocket!!.close(1000, null)
            SocketManager.instance = null
        }
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    /**
     * ProcessLifecycleOwner calls this each time the app as a whole comes to the foreground, so
     * in-app messages get a chance to show on every return.
     */
    override fun onStart(owner: LifecycleOwner) {
        MoEInAppHelper.getInstance().showInApp(this)
    }

    override fun onStop(owner: LifecycleOwner) {

        // This runs once the whole app has gone to the background, not when a single activity
        // stops.
        WifiConnectorHolder.getConnector().stop()
        val state = WifiScanState.getInstance()
        // Subscriptions are disposed first so no pending scan result writes into the state while
        // it is being reset.
        RxUtils.dispose(state.disposables)
        // Entries are set to false rather than removed, so the known locations stay listed.
        for (loc in state.locationFound.keys) {
            state.locationFound[loc] = false
        }
        state.scanStatus = 4
        state.ready = true
        // The old object is updated before the static reference is cleared, so code still holding
        // it sees the stopped state.
        WifiScanState.instance = null
        Plower.getInstance().track(LogEvent("App stop"));
    }

    override fun onCreate() {
        super<Application>.onCreate()
        // This registration is what makes the onStart, onStop and onDestroy overrides fire.
        // instance is set right after it, before the SDK setup below reads it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        instance = this


        //initialize simpl module
        Simpl.init(this)



        val contextProvider = AppContextProvider.getInstance()

        // shut down any previously created snowplow tracker
        Tracker.close()

        //create snowplow tracker instance to send data
        val snowplowEmitter = Emitter.EmitterBuilder("tracker-endpoint.example", applicationContext).build()

        // Default subject values: the time zone, the language and the display's resolution.
        val subject = Subject.SubjectBuilder().context(applicationContext).build()

        // Turns on session, mobile, geolocation and screen contexts plus crash reporting. Payloads
        // are sent without base64 encoding, and only error-level tracker logs are written.
        val tracker = Tracker.TrackerBuilder(snowplowEmitter, "bbinstant", packageName, applicationContext)
            .base64(false)
            .level(LogLevel.ERROR)
            .subject(subject)
            .sessionContext(true)
            .mobileContext(true)
            .geoLocationContext(true)
            .applicationCrash(true)
            .screenContext(true)
            .foregroundTimeout(60L)
            .backgroundTimeout(30L)
            .build()

        // The tracker is installed before Plower is marked initialized, and the App start event is
        // tracked only after both steps.
        Tracker.init(tracker)
        Plower.initialized = true
        Plower.getInstance().contextHelper = contextProvider


        // MoEngage SDK setup
        val app = instance!!
        val config = NotificationConfig(
            R.drawable.ic_notification_small,
            R.drawable.ic_notification_large
        )
        val moengage = MoEngage.Builder(app, "YOUR_MOENGAGE_APP_ID")
            .configureNotificationMetaData(config)
            .build()
        MoEngage.initialiseDefaultInstance(moengage)

        // MoEngage app status (install or update), sent once: a stored user with a client id means
        // the app was there before this version (an update), anything else a fresh install.
        if (!PreferenceStore.getInstance().getBoolean("hasSentInstallEventToMoengage")) {
            val user = PreferenceStore.getInstance().getUser()
            if (user != null && !TextUtils.isEmpty(user.user.clientId)) {
                MoEAnalyticsHelper.INSTANCE.setAppStatus(instance!!, AppStatus.UPDATE)
            } else {
                MoEAnalyticsHelper.INSTANCE.setAppStatus(instance!!, AppStatus.INSTALL)
            }
            // The flag is set after either status is sent, so later launches skip this block
            // whatever the stored user becomes.
            PreferenceStore.getInstance().putBoolean("hasSentInstallEventToMoengage", true)
        }

        MoEPushHelper.getInstance().registerMessageListener(MoEventManager.MoEngageNotificationAction())
        // As the global handler, it receives RxJava errors that have no subscriber left to deliver
        // them to.
        RxJavaPlugins.setErrorHandler(WifiResultConsumer(6))


        Plower.getInstance().track(LogEvent("App start"));
        var campaign = "NA";
        val properties = AnalyticsProperties.buildEventProperties(campaign)
        campaign = "direct"
        properties.addAttribute("source", campaign);

        // Unlike the one-time status above, app_open is sent on every process start.
        MoEAnalyticsHelper.INSTANCE.trackEvent(instance!!, "app_open", properties)

        remoteConfig = FirebaseRemoteConfig.getInstance()
        // One hour is 3600 seconds.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(1))
            .build()
        // Only the fetch interval is applied here; this code starts no fetch or activation.
        remoteConfig!!.setConfigSettingsAsync(settings)
    }

}
