// The library-internal members of the R8-merged MultiTaskHandler2 (Firebase, Crashlytics and Datatransport callbacks): they need library internals that no published library exposes.
// Moved here unchanged from MultiTaskHandler2.kt; kept out of the build (pom.xml exclusion list, README).
package com.torsalix.bbinstant.core.io.wifi

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.components.p
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SystemCurrentTimeProvider
import com.google.firebase.crashlytics.internal.common.q
import com.google.firebase.crashlytics.internal.common.t
import com.google.firebase.crashlytics.internal.common.v
import com.google.firebase.crashlytics.internal.common.w
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory
import com.google.firebase.crashlytics.internal.stacktrace.RemoveRepeatsStrategy

    override fun apply(o1: Any?): Any? {
        val cursor = o1 as Cursor
        val store =
            target as com.google.android.datatransport.runtime.scheduling.persistence.l_2
        // Columns follow the query "SELECT COUNT(*), transport_name": index 0 is the count and
        // index 1 the transport name; each row is passed on with reason MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            store.h(
                count.toLong(),
                com.google.android.datatransport.runtime.firebase.transport.c_2.MESSAGE_TOO_OLD,
                transportName
        return null

    override fun A(reportWithSessionIdTask: Task<Any?>): Any? {
        val isSuccessful: Boolean
        if (reportWithSessionIdTask.q()) {
            val crashlyticsReportWithSessionId: CrashlyticsReportWithSessionId =
                reportWithSessionIdTask.m() as CrashlyticsReportWithSessionId
            Log.isLoggable("FirebaseCrashlytics", 3)
            val b2: File = crashlyticsReportWithSessionId.b()
            if (b2.delete()) {
                b2.path
                Log.isLoggable("FirebaseCrashlytics", 3)
                b2.path
            // The result reflects only the task; a report file that cannot be deleted still counts
            // as success.
            isSuccessful = true
            reportWithSessionIdTask.l()
            isSuccessful = false
        return isSuccessful

    override fun e(componentContainer: androidx.core.provider.e_2): Any? {
             // Kind 26 returns the wrapped value as is; every other kind builds the crash
             // reporting component.
             26 -> {
                 return target
                val firebaseApp = componentContainer.a(com.google.firebase.h_2::class.java) as com.google.firebase.h_2
                val nativeComponentProvider: p =
                    componentContainer.j(com.google.firebase.crashlytics.internal.a_2::class.java)
                val analyticsConnectorProvider: p =
                    componentContainer.j(com.google.firebase.analytics.connector.a_2::class.java)
                val installations = componentContainer.a(
                    com.google.firebase.installations.e_2::class.java
                ) as com.google.firebase.installations.e_2
                firebaseApp.a()
                val context: Context = firebaseApp.a
                val packageName = context.packageName
                val fileStore = com.google.firebase.crashlytics.internal.persistence.b_2(context)
                val dataCollectionArbiter = e0(firebaseApp)
                val idManager = q(context, packageName, installations, dataCollectionArbiter)
                val crashlyticsNativeComponent =
                    com.google.firebase.crashlytics.internal.a_2(nativeComponentProvider)
                val analyticsConnector = androidx.emoji2.text.e_2(analyticsConnectorProvider)
                val exceptionExecutor: ExecutorService =
                    com.bumptech.glide.a_2.a("Crashlytics Exception Handler")
                val breadcrumbSource = com.google.firebase.crashlytics.a_2(analyticsConnector)
                val analyticsListener = com.google.firebase.crashlytics.a_2(analyticsConnector)
                val core = com.google.firebase.crashlytics.internal.common.l_2(
                    firebaseApp,
                    idManager,
                    crashlyticsNativeComponent,
                    dataCollectionArbiter,
                    breadcrumbSource,
                    analyticsListener,
                    fileStore,
                    exceptionExecutor
                firebaseApp.a()
                val googleAppId: String = firebaseApp.c.b
                // A zero resource id means the mapping file id is absent; the older build_id
                // resource is tried only then.
                var mappingId = CommonUtils.d(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
                if (mappingId == 0) {
                    mappingId = CommonUtils.d(context, "com.crashlytics.android.build_id", "string")
                val mappingFileId: String? =
                    if (mappingId != 0) context.resources.getString(mappingId) else null
                Log.isLoggable("FirebaseCrashlytics", 3)
                val buildIdInfo = com.lansaro.android.fingerprint.a.h_2(context, 16)
                val versionName: String
                val versionCode: String
                val appData: t3
                    val appPackageName = context.packageName
                    val installerPackageName = idManager.d()
                    val packageInfo: PackageInfo =
                        context.packageManager.getPackageInfo(appPackageName, 0)
                    versionCode = Integer.toString(packageInfo.versionCode)
                    val name: String? = packageInfo.versionName
                    // A package without a versionName reports "0.0" so the app data never carries
                    // a null version.
                    versionName = if (name == null) "0.0" else name
                    appData = t3(
                        googleAppId,
                        mappingFileId,
                        installerPackageName,
                        appPackageName,
                        versionCode,
                        versionName,
                        buildIdInfo
                } catch (e2: PackageManager.NameNotFoundException) {
                    // If the package cannot be found, no component is built and null is returned.
                    return null
                Log.isLoggable("FirebaseCrashlytics", 2)
                val startupExecutor: ExecutorService =
                    com.bumptech.glide.a_2.a("com.google.firebase.crashlytics.startup")
                val httpRequestFactory = HttpRequestFactory()
                val installerPackageName = idManager.d()
                val timeProvider = SystemCurrentTimeProvider()
                val settingsParser =
                    com.google.firebase.crashlytics.internal.common.e_2(timeProvider, 1)
                val cachedSettings = com.google.crypto.tink.subtle.i_2()
                cachedSettings.a = File(fileStore.b as File, "com.crashlytics.settings.json")
                val settingsUrl = android.support.v4.media.d_2.z(
                    "https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/",
                    googleAppId,
                    "/settings"
                val settingsCall = com.airbnb.lottie.network.d_2(settingsUrl, httpRequestFactory)
                val forbiddenChars = Regex(q.h)
                val deviceModel = android.support.v4.media.d_2.m(
                    Build.MANUFACTURER.replace(forbiddenChars, ""),
                    "/",
                    Build.MODEL.replace(forbiddenChars, "")
                val osBuildVersion = Build.VERSION.INCREMENTAL.replace(forbiddenChars, "")
                val osDisplayVersion = Build.VERSION.RELEASE.replace(forbiddenChars, "")
                var mappingId2 = CommonUtils.d(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
                if (mappingId2 == 0) {
                    mappingId2 = CommonUtils.d(context, "com.crashlytics.android.build_id", "string")
                val hashId: String?
                if (mappingId2 != 0) {
                    hashId = context.resources.getString(mappingId2)
                    hashId = null
                // Instance id: SHA-1 of the sorted, normalized build identifiers.
                val ids = arrayOf<String?>(hashId, googleAppId, versionName, versionCode)
                val parts: ArrayList<String> = ArrayList<String>()
                var i = 0
                while (i < 4) {
                    val id: String? = ids[i]
                    if (id != null) {
                        parts.add(id.replace("-", "").lowercase(Locale.US))
                    i++
                Collections.sort(parts)
                val builder = StringBuilder()
                for (part in parts) {
                    builder.append(part)
                val joined = builder.toString()
                var instanceId: String?
                if (joined.length > 0) {
                    val bytes = joined.toByteArray(Charset.defaultCharset())
                    instanceId = ""
                        val instance = MessageDigest.getInstance("SHA-1")
                        instance.update(bytes)
                        instanceId = CommonUtils.f(instance.digest())
                    } catch (e2: NoSuchAlgorithmException) {
                    instanceId = null
                // The delivery code depends only on whether an installer package name is known.
                val deliveryMechanism = EventCodes.toCode(if (installerPackageName == null) 1 else 4)
                val settingsRequest = com.google.firebase.crashlytics.internal.settings.d_2(
                    googleAppId,
                    deviceModel,
                    osBuildVersion,
                    osDisplayVersion,
                    idManager,
                    instanceId,
                    versionName,
                    versionCode,
                    deliveryMechanism
                val settingsController = androidx.work.impl.model.h_2(
                    context,
                    settingsRequest,
                    timeProvider,
                    settingsParser,
                    cachedSettings,
                    settingsCall,
                    dataCollectionArbiter
                // A new instance is one whose stored existing_instance_identifier differs from the
                // request's; only a known instance may take the cached settings path.
                val newInstance: Boolean = !((settingsController.a as Context)
                    .getSharedPreferences("com.google.firebase.crashlytics", 0)
                    .getString("existing_instance_identifier", "") ==
                        (settingsController.b as com.google.firebase.crashlytics.internal.settings.d_2).f)
                val settingsTasks = settingsController.j as AtomicReference<Any?>
                val settingsData = settingsController.h as AtomicReference<Any?>
                val task: Task<Any?>
                val cached = if (!newInstance) settingsController.c(1) else null
                // With usable cached settings the returned task is already complete; otherwise it
                // completes only after one of the two data collection tasks finishes.
                if (cached != null) {
                    settingsData.set(cached)
                    (settingsTasks.get() as TaskCompletionSource<Any?>).d(cached)
                    task = com.google.firebase.b_2.C(null) as Task<Any?>
                    // Fallback settings are published before waiting so readers have values while
                    // the wait is pending.
                    val fallback = settingsController.c(3)
                    if (fallback != null) {
                        settingsData.set(fallback)
                        (settingsTasks.get() as TaskCompletionSource<Any?>).d(fallback)
                    val arbiter = settingsController.g as e0
                    val collectionTask = (arbiter.f as TaskCompletionSource<Any?>).a
                    val explicitTask = synchronized(arbiter.c) {
                        (arbiter.d as TaskCompletionSource<Any?>).a
                    // Completes once either data collection signal arrives.
                    val source = TaskCompletionSource<Any?>()
                    val listener = v(0, source)
                    collectionTask.j(startupExecutor, listener)
                    explicitTask.j(startupExecutor, listener)
                    val continuation = com.google.firebase.platforminfo.c_2(settingsController, 28)
                    task = source.a.r(startupExecutor, continuation) as Task<Any?>
                task.j(startupExecutor, com.moengage.firebase.a_2(13))
                val backgroundWorker = core.m
                val coreFileStore = core.i
                val appContext: Context? = core.a
                // The build id is required unless the app opts out through com.crashlytics.RequireBuildId.
                var requireBuildId = true
                if (appContext != null) {
                    val resources: Resources? = appContext.resources
                    if (resources != null) {
                        val boolId = CommonUtils.d(appContext, "com.crashlytics.RequireBuildId", "bool")
                        if (boolId > 0) {
                            requireBuildId = resources.getBoolean(boolId)
                            val stringId = CommonUtils.d(appContext, "com.crashlytics.RequireBuildId", "string")
                            if (stringId > 0) {
                                requireBuildId = java.lang.Boolean.parseBoolean(appContext.getString(stringId))
                        if (!requireBuildId) {
                            Log.isLoggable("FirebaseCrashlytics", 2)
                // Startup stops here when a build id is required but the app data has none.
                if (requireBuildId && TextUtils.isEmpty(appData.b as String?)) {
                    throw IllegalStateException("The Crashlytics build ID is missing. This occurs when Crashlytics tooling is absent from your app's build configuration. Please review Crashlytics onboarding instructions and ensure you have a valid Crashlytics account.")
                com.google.firebase.crashlytics.internal.common.b_2(core.h)
                val sessionId: String = com.google.firebase.crashlytics.internal.common.b_2.b
                val runInBackground: Boolean
                    core.f = com.lansaro.android.fingerprint.a.h_2(17, "crash_marker", coreFileStore)
                    core.e = com.lansaro.android.fingerprint.a.h_2(17, "initialization_marker", coreFileStore)
                    val userMetadata = com.google.crypto.tink.j_2()
                    val logFileManager =
                        com.google.firebase.crashlytics.internal.metadata.c_2(coreFileStore)
                    val strategy = RemoveRepeatsStrategy(10)
                    val strategies =
                        arrayOf<com.google.firebase.crashlytics.internal.stacktrace.a_2>(strategy)
                    val trimmer = u2(strategies)
                    val reportingCoordinator = t.b(
                        core.a,
                        core.h,
                        core.i,
                        appData,
                        logFileManager,
                        userMetadata,
                        trimmer,
                        settingsController,
                        core.c
                    core.g = com.google.firebase.crashlytics.internal.common.i_2(
                        core.a,
                        core.m,
                        core.h,
                        core.b,
                        core.i,
                        core.f,
                        appData,
                        logFileManager,
                        reportingCoordinator,
                        core.n,
                        core.k
                    val initializationMarker = core.e
                    val markerStore =
                        initializationMarker.c as com.google.firebase.crashlytics.internal.persistence.b_2
                    val markerDir = markerStore.b as File
                    val markerName = initializationMarker.b as String
                    // The marker file is checked before the background work so the previous run's
                    // state is read before anything can change it.
                    val didCrashOnPreviousExecution = File(markerDir, markerName).exists()
                    val markerCheck = backgroundWorker.r(
                        com.google.firebase.crashlytics.internal.common.k_2(core, 1)
                        val markerResult = w.a(markerCheck) as Boolean?
                        java.lang.Boolean.TRUE.equals(markerResult)
                    } catch (e5: Exception) {
                    val controller = core.g
                    // The previous default handler is captured before being replaced so the new
                    // handler can be given it.
                    val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? =
                        Thread.getDefaultUncaughtExceptionHandler()
                    controller.d.r(c1(3, controller, sessionId))
                    val crashListener =
                        com.google.firebase.crashlytics.internal.common.e_2(controller, 0)
                    val crashHandler = com.google.firebase.crashlytics.internal.common.n(
                        crashListener,
                        settingsController,
                        defaultUncaughtExceptionHandler,
                        controller.i
                    controller.l = crashHandler
                    Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                    var finishedSynchronously = false
                    if (didCrashOnPreviousExecution) {
                        var connected = true
                        // Zero is PackageManager.PERMISSION_GRANTED; without the network state
                        // permission the device is assumed connected.
                        if (appContext!!.checkCallingOrSelfPermission(
                                "android.permission.ACCESS_NETWORK_STATE"
                            ) == 0
                            val activeNetworkInfo: NetworkInfo? =
                                (appContext.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                            connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                        if (connected) {
                            Log.isLoggable("FirebaseCrashlytics", 3)
                            val finishTask = com.google.android.material.bottomsheet.a_2(
                                6,
                                core,
                                settingsController,
                            val future: Future<*> = core.l.submit(finishTask)
                            Log.isLoggable("FirebaseCrashlytics", 3)
                                // At most four seconds are spent waiting on the finishing task;
                                // interruption, failure and timeout are all ignored, and the run
                                // still counts as finished synchronously.
                                future.get(4L, TimeUnit.SECONDS)
                            } catch (e5: InterruptedException) {
                            } catch (e5: ExecutionException) {
                            } catch (e5: TimeoutException) {
                            finishedSynchronously = true
                    if (finishedSynchronously) {
                        runInBackground = false
                        Log.isLoggable("FirebaseCrashlytics", 3)
                        runInBackground = true
                } catch (e4: Exception) {
                    core.g = null
                    runInBackground = false
                com.google.firebase.b_2.f(
                    startupExecutor,
                    com.google.android.gms.common.h_2(1, core, settingsController, runInBackground)
                return com.google.firebase.crashlytics.b_2(0)

    override fun execute(): Any? {
        val b1 = target
            21 -> {
                val store =
                    b1 as com.google.android.datatransport.runtime.scheduling.persistence.l_2
                val metricsBuilder = com.google.firebase.messaging.n(3)
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                val metrics = try {
                    val loaded = com.google.android.datatransport.runtime.scheduling.persistence.l_2.n(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        QueryResultHandler(store, map, metricsBuilder, 7)
                    ) as com.google.android.datatransport.runtime.firebase.transport.a_2
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    // Ending without setTransactionSuccessful rolls the transaction back, so a
                    // failed read leaves the table untouched.
                    database.endTransaction()
                return metrics
            22 -> {
                val store =
                    b1 as com.google.android.datatransport.runtime.scheduling.persistence.l_2
                val cutoff = store.b.a() - store.d.d
                val database: SQLiteDatabase = store.a()
                database.beginTransaction()
                // The per-transport counts are read with the same cutoff argument as the delete,
                // inside one transaction, so the counts passed on match the rows removed.
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    com.google.android.datatransport.runtime.scheduling.persistence.l_2.n(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ),
                        MultiTaskHandler2(store, 25)
                    val count = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    count
                } finally {
                    database.endTransaction()
                return deleted
            23 -> {
                val store =
                    (b1 as com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2).i as com.google.android.datatransport.runtime.scheduling.persistence.l_2
                val database: SQLiteDatabase = store.a()
                // The delete and the timestamp update share one transaction so they take effect
                // together or not at all.
                database.beginTransaction()
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                return null
                val scheduler =
                    b1 as com.google.android.datatransport.runtime.scheduling.jobscheduling.l_2
                val database: SQLiteDatabase =
                    (scheduler.b as com.google.android.datatransport.runtime.scheduling.persistence.l_2).a()
                database.beginTransaction()
                val contexts = try {
                    val loaded = com.google.android.datatransport.runtime.scheduling.persistence.l_2.n(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        ),
                        androidx.core.view.i_2(10)
                    ) as List<*>
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                // Contexts are collected inside the transaction and acted on only after it has
                // ended.
                for (context in contexts) {
                    scheduler.c.a(context as TransportContext, 1, false)
                return null
