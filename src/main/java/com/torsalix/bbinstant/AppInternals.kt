// The decompiled library internals that App.onCreate inlined (Snowplow's Tracker.close and builders, MoEngage's initialisation, install/update and push registration, Firebase Remote Config's settings); App now makes the public calls they stand for.
// Moved here unchanged from App.kt; kept out of the build (pom.xml exclusion list, README).
package com.torsalix.bbinstant

    override fun g(owner: r) {
        // Double-checked lazy creation: the second read inside the class lock stops two threads
        // from each creating and storing their own b_2.
        var aplHelper = com.moengage.inapp.b_2.b
        if (aplHelper == null) {
            synchronized(com.moengage.inapp.b_2::class.java) {
                aplHelper = com.moengage.inapp.b_2.b
                if (aplHelper == null) {
                    aplHelper = com.moengage.inapp.b_2(0)
                com.moengage.inapp.b_2.b = aplHelper
        aplHelper!!.v(this)

        if (com.snowplowanalytics.snowplow.tracker.f_2.t != null) {
            if (com.snowplowanalytics.snowplow.tracker.f_2.u != null) {
                com.snowplowanalytics.snowplow.tracker.f_2.u!!.shutdown()
                com.snowplowanalytics.snowplow.tracker.f_2.u = null
            val tracker = com.snowplowanalytics.snowplow.tracker.f_2.t!!.b

            val trackerLabel = tracker.a
            tracker.s.compareAndSet(true, false)
            if (Executor.a != null) {
                Executor.a!!.shutdown()
                Executor.a = null
            com.snowplowanalytics.snowplow.tracker.f_2.t = null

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

                "YOUR_MOENGAGE_APP_ID"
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
                val taskHandler = sdkInstance.e
                val initTask = com.amazon.android.apay.commonlibrary.instrumentationlib.logger.b_2(
                    sdkInstance, initHandler, moengage, context, 3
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

        val firstLifecycleApp = instance!!
        val firstInstance = p.c
        // Each lifecycle registration happens only when p.c is non-null; otherwise it is skipped
        // without logging.
        if (firstInstance != null) {
            val callback = com.moengage.core.internal.c_2(firstInstance, 0)
            firstInstance.e.t(com.moengage.core.internal.a_2(firstLifecycleApp, callback, 0))
        val secondLifecycleApp = instance!!
        val secondInstance = p.c
        if (secondInstance != null) {
            val callback = com.moengage.core.internal.c_2(secondInstance, 0)
            val lifecycleTask = com.moengage.core.internal.a_2(secondLifecycleApp, callback, 1)
            secondInstance.e.t(lifecycleTask)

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

        val pushHelper = k.a_2.r()
        val action = MoEventManager.MoEngageNotificationAction()
        val pushInstance = p.c
        // With no instance yet, a_2.o is called instead of attaching the notification action
        // directly.
        if (pushInstance == null) {
            val logPrinter: DefaultLogPrinter = com.moengage.core.internal.logger.f_2.d
            com.moengage.firebase.a_2.o(0, com.moengage.pushbase.a_2(pushHelper, 4), 3)
            com.moengage.pushbase.internal.g_2.a(pushInstance).a = action
