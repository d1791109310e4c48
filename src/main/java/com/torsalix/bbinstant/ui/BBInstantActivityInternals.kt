// The decompiled library internals that BBInstantActivity inlined (drawer toggle, fragment transactions, Play app-update manager, MoEngage in-app and push permission); the activity now makes the public calls they stand for.
// Moved here unchanged from BBInstantActivity.kt; kept out of the build (pom.xml exclusion list, README).
package com.torsalix.bbinstant.ui

        val toggleDrawer = actionBarToggle.b
        val startDrawer = toggleDrawer.e(8388611)
        if (startDrawer != null && DrawerLayout.n(startDrawer)) {
            actionBarToggle.d(1.0f)
            actionBarToggle.d(0.0f)
        val currentStartDrawer = toggleDrawer.e(8388611)
        val contentDescription = if (currentStartDrawer != null && DrawerLayout.n(currentStartDrawer)) {
            actionBarToggle.e
            actionBarToggle.d
        val warned = actionBarToggle.f
        val toggleDelegate = actionBarToggle.a
        if (!warned && !toggleDelegate.l()) {
            actionBarToggle.f = true
        toggleDelegate.p(actionBarToggle.c, contentDescription)

        // Created once per process under the class lock. The application context is used when it
        // is available.
        val updateComponent = synchronized(com.google.android.play.core.appupdate.b_2::class.java) {
            if (com.google.android.play.core.appupdate.b_2.a == null) {
                val applicationContext = applicationContext
                val contextWrapper = androidx.appcompat.view.a_2(applicationContext ?: this, false)
                com.google.android.play.core.appupdate.b_2.a = androidx.work.impl.utils.e_2(contextWrapper)
            com.google.android.play.core.appupdate.b_2.a

                val pushHelper = PushHelperProvider.getInstance()
                val appContext = App.instance
                var ex: Throwable? = null
                    // Failures inside the API 33 branch are caught and logged there. Anything else
                    // that throws is logged once after the outer try.
                    if (Build.VERSION.SDK_INT < 33) {
                        val logger = com.moengage.core.internal.logger.f_2.d
                        com.moengage.firebase.a_2.o(0, com.moengage.pushbase.a_2(pushHelper, 2), 3)
                    } else if (isFreshLogin) {
                            val logger = com.moengage.core.internal.logger.f_2.d
                            com.moengage.firebase.a_2.o(0, com.moengage.pushbase.internal.permission.a_2.I, 3)
                            val params = Bundle()
                            params.putString("flow", "self")
                            com.bumptech.glide.a_2.x(appContext, params)
                        } catch (t: Throwable) {
                            val logger = com.moengage.core.internal.logger.f_2.d
                            com.moengage.firebase.a_2.n(1, t, com.moengage.pushbase.internal.permission.a_2.J)
                            val logger2 = com.moengage.core.internal.logger.f_2.d
                            com.moengage.firebase.a_2.o(0, com.moengage.pushbase.internal.permission.a_2.w, 3)
                            val params2 = Bundle()
                            params2.putString("flow", "self")
                            com.bumptech.glide.a_2.w(appContext, params2)
                        } catch (t: Throwable) {
                            val logger2 = com.moengage.core.internal.logger.f_2.d
                            com.moengage.firebase.a_2.n(1, t, com.moengage.pushbase.internal.permission.a_2.F)
                } catch (t: Throwable) {
                    ex = t
                if (ex != null) {
                    val logger = com.moengage.core.internal.logger.f_2.d
                    com.moengage.firebase.a_2.n(1, ex, com.moengage.pushbase.a_2(pushHelper, 3))
                PushHelperProvider.getInstance()
                val app = App.instance

                // Lazy singleton under the PushHelper class lock, same pattern as in onStart.
                var helper = PushHelper.b
                if (helper == null) {
                    synchronized(PushHelper::class.java) {
                        helper = PushHelper.b
                        if (helper == null) {
                            helper = PushHelper()
                        PushHelper.b = helper
                helper!!.f(app, storedValue)
                PushHelperProvider.getInstance()
                com.moengage.pushbase.b_2.w(App.instance)
