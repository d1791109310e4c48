/*
 * A Runnable that stores up to four arguments and uses fifth to select one of seven jobs in run.
 * Job 1 schedules a transport event and reports the outcome to a callback. Job 2 runs a reports
 * sync step, stores its result in a shared BooleanRef and releases a latch. Job 3 performs a
 * staged SDK start-up, and job 4 registers a token when the stored state allows it. The remaining
 * jobs forward the fields to static helpers. In jobs 2 and 3 the risky stages sit in their own try
 * blocks, so one failing stage is logged and the later stages still run.
 */
package com.amazon.android.apay.commonlibrary.instrumentationlib.logger

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.activity.q
import androidx.fragment.app.FragmentActivity
import com.torsalix.bbinstant.core.payments.repository.PaymentRequestSubscriber
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.h_2
import com.google.android.datatransport.runtime.scheduling.persistence.l_2
import com.moengage.core.MoEngage
import com.moengage.core.config.LogConfig
import com.moengage.core.internal.i_2
import com.moengage.core.internal.initialisation.InitialisationHandler
import com.moengage.core.internal.logger.f_2
import com.moengage.core.internal.o
import com.moengage.core.internal.remoteconfig.RemoteConfigHandler
import com.moengage.core.internal.repository.CommonStorageHelper
import com.moengage.firebase.internal.e_2
import `in`.dortarix.hypersdk.core.DortarixServices
import `in`.dortarix.hypersdk.services.HyperPaymentsServices
import `in`.dortarix.hypersdk.utils.LogType
import `in`.dortarix.hypersdk.utils.TrackerFallback
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

/**
 * Runnable shared by several small tasks; [fifth] selects which one [run] performs.
 */
class SdkBootstrapTask : Runnable {

    /**
     * The constructors fix this to 0 or 4; values 1, 2, 3 and 5 come from the general constructor,
     * and any other value falls through to TrackerFallback.a.
     */
    @JvmField
    val fifth: Int

    /**
     * What each of these four slots holds depends on fifth; the casts in run define the required
     * layout for each job.
     */
    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(
        context: Context?,
        handler: e_2?,
        token: String?
    ) {
        // This builds job 4. second is always "MoE", which run passes to handler.a as the
        // registeredBy argument.
        fifth = 4
        third = context
        fourth = handler
        first = token
        second = "MoE"
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Int
    ) {
        this.fifth = fifth
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(
        first: String?,
        second: String?,
        metricEventsLogger: KuberMetricEventsLogger?,
        third: String?
    ) {
        // Job 0 leaves the logger in fourth; run casts it back from there.
        fifth = 0
        this.first = first
        this.second = second
        fourth = metricEventsLogger
        this.third = third
    }

    override fun run() {
        when (this.fifth) {
            0 -> {
                KuberMetricEventsLogger.a(
                    first as String?,
                    second as String?,
                    fourth as KuberMetricEventsLogger?,
                    third as String?
                )
            }

            1 -> {
                // Job 1 needs the scheduler in first, the TransportContext in second, the callback
                // in third and the EventInternal in fourth.
                val transportContext = second as TransportContext
                val callback = third as com.google.android.datatransport.e_2
                val event = fourth as EventInternal
                val scheduler = first as com.google.android.datatransport.runtime.scheduling.a_2
                val logger = com.google.android.datatransport.runtime.scheduling.a_2.f
                try {
                    val backend: h_2? = scheduler.c.a(transportContext.b())
                    // If no backend is found for transportContext.b(), nothing is scheduled and
                    // the callback receives an IllegalArgumentException naming that key.
                    if (backend == null) {
                        val message = "Transport backend '" + transportContext.b() + "' is not registered"
                        logger.warning(message)
                        callback.a(IllegalArgumentException(message))
                    } else {
                        // A backend of any other type fails this cast; the ClassCastException is
                        // caught below and handed to the callback.
                        val decoratedEvent =
                            (backend as com.google.android.datatransport.cct.c_2).a(event)
                        val guard = scheduler.e
                        val task = PaymentRequestSubscriber(
                            scheduler,
                            transportContext,
                            decoratedEvent,
                            4
                        )
                        (guard as l_2).i(task)
                        // The callback gets null only after guard.i has accepted the task; any
                        // exception from the lookup, the decoration or i goes to the callback
                        // instead.
                        callback.a(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.a(e)
                }
            }

            2 -> {
                // Job 2 layout: first is the shared success flag, second the SDK instance, third
                // the Context and fourth the latch.
                val isSyncSuccessful = first as Ref.BooleanRef
                val sdkInstance = second as com.moengage.core.internal.model.j_2
                val context = third as Context
                val countDownLatch = fourth as CountDownLatch
                com.moengage.firebase.a_2.o(0, o(sdkInstance, 1), 3)

                if (!com.google.firebase.b_2.b) {
                    val isSuccessful: Boolean
                    // A flag that is already true stays true and the reports step is skipped.
                    // Otherwise the flag takes the result of reportsHandler.c(context), and any
                    // Throwable sets it to false.
                    if (!isSyncSuccessful.element) {
                        val reportsHandler = i_2.g(sdkInstance)
                        val handlerInstance = reportsHandler.a
                        isSuccessful = try {
                            f_2.b(
                                handlerInstance.d,
                                0,
                                com.moengage.core.internal.data.reports.f_2(reportsHandler, 3),
                                3
                            )
                            reportsHandler.b.o(
                                context,
                                i_2.a(context, handlerInstance).f
                            )
                            reportsHandler.c(context)
                        } catch (e: Throwable) {
                            com.moengage.firebase.a_2.n(
                                1,
                                e,
                                com.moengage.core.internal.data.reports.f_2(reportsHandler, 4)
                            )
                            false
                        }
                    } else {
                        isSuccessful = true
                    }
                    isSyncSuccessful.element = isSuccessful
                }
                // This runs on both sides of the b_2.b check, so a waiting thread is released
                // whether or not the sync step ran.
                countDownLatch.countDown()
            }

            3 -> {
                // Job 3 layout: first is the SDK instance, second the InitialisationHandler, third
                // the MoEngage object and fourth the Context.
                val sdkInstance = first as com.moengage.core.internal.model.j_2
                val handler = second as InitialisationHandler
                val moEngage = third as MoEngage
                val logger = sdkInstance.d
                f_2.b(logger, 3, com.moengage.core.internal.initialisation.c_2(handler, 0), 2)
                try {
                    f_2.b(logger, 0, com.moengage.core.internal.initialisation.c_2(handler, 11), 3)
                    val setup = moEngage.a
                    val applicationContext = (setup.b as Application).applicationContext
                    // The shared storage helper is created once, only when none exists yet.
                    if (com.moengage.core.internal.storage.b_2.b == null) {
                        com.moengage.core.internal.storage.b_2.b = CommonStorageHelper()
                    }
                    val encryptionStates = androidx.constraintlayout.solver.g_2.c(2)
                    val sharedPreferences = applicationContext.getSharedPreferences("pref_moe_common", 0)
                    val storageEncryptionKey = "YOUR_MOENGAGE_APP_ID" + "is_storage_encryption_enabled"
                    // The stored int, which defaults to 1, indexes the array from g_2.c(2). A
                    // value outside its bounds throws, and the catch below then skips the rest of
                    // this stage.
                    val encryptionState = encryptionStates[sharedPreferences.getInt(storageEncryptionKey, 1)]
                    f_2.b(logger, 0, com.moengage.core.internal.data.c_2(encryptionState, 2, handler), 3)
                    val preferences = applicationContext.getSharedPreferences("pref_moe_common", 0)
                    val editorKey = "YOUR_MOENGAGE_APP_ID" + "is_storage_encryption_enabled"
                    val editor = preferences.edit()
                    if (editor != null) {
                        // The key is rewritten to 1 whatever was read, so the next start reads
                        // index 1.
                        val updatedEditor = editor.putInt(editorKey, 1)
                        if (updatedEditor != null) {
                            updatedEditor.apply()
                        }
                    }
                    // handler.a runs only when the state read before the rewrite equals 1.
                    if (encryptionState == 1) {
                        handler.a(applicationContext, sdkInstance)
                    }
                } catch (e: Throwable) {
                    logger.a(1, e, com.moengage.core.internal.initialisation.c_2(handler, 12))
                }

                val context = fourth as Context
                val initConfig = sdkInstance.b
                if ((initConfig.l.b as com.moengage.core.config.c_2).b) {
                    val flags = context.applicationInfo.flags
                    i_2.h(context, sdkInstance).e0()
                }
                // This flag is set before the remote config stage and again in the last stage, so
                // it is true even if the stages in between fail.
                i_2.c(sdkInstance).c.a = true

                try {
                    f_2.b(logger, 0, com.moengage.core.internal.initialisation.c_2(handler, 4), 3)
                    val remoteConfig = RemoteConfigHandler().a(context, sdkInstance)
                    // The fetched config replaces sdkInstance.c before the checks below read from
                    // it.
                    sdkInstance.c = remoteConfig
                    if (remoteConfig.f.b) {
                        val remoteLogger = com.moengage.core.internal.logger.g_2(context, sdkInstance)
                        try {
                            // A failure to add the logger to logger.c is ignored, and the global
                            // list c_2.a still receives it.
                            logger.c.add(remoteLogger)
                        } catch (e: Exception) {
                            // ignored
                        }
                        com.moengage.core.internal.logger.c_2.a.add(remoteLogger)
                    }
                    if (i_2.h(context, sdkInstance).b.V()) {
                        // When V() is true, initConfig.e is replaced with LogConfig(5, true).
                        initConfig.e = LogConfig(5, true)
                    }
                    val set = i_2.h(context, sdkInstance).b.I()
                    if (set != null) {
                        i_2.d(sdkInstance).a.addAll(set)
                    }
                } catch (e: Throwable) {
                    logger.a(1, e, com.moengage.core.internal.initialisation.c_2(handler, 5))
                }

                try {
                    f_2.b(logger, 0, com.moengage.core.internal.initialisation.c_2(handler, 6), 3)
                    i_2.c(sdkInstance).c.a = true
                    i_2.f(context, sdkInstance).a()
                    // This step is posted to c_2.b rather than run here, so it executes after this
                    // task, through that handler.
                    com.moengage.core.internal.global.c_2.b.post(q(19, sdkInstance, handler))
                } catch (e: Throwable) {
                    logger.a(1, e, com.moengage.core.internal.initialisation.c_2(handler, 9))
                }
            }

            4 -> {
                // Job 4 layout: third is the Context, fourth the handler, first the token and
                // second the registeredBy tag.
                val context = third as Context
                val handler = fourth as e_2
                val handle = handler.a
                val token = first as String
                val registeredBy = second as String

                try {
                    val objectRepository =
                        com.moengage.firebase.internal.g_2.a(context, handle)
                    val value = objectRepository.a

                    // handler.a is reached only when value.a().a is true, value.b() is true and
                    // the token is not blank; value.a().a is read again just before the call. For
                    // example, a token of "   " is blank, so the task returns without registering.
                    if (value.a().a) {
                        if (value.b()) {
                            if (token.isBlank()) {
                                return
                            }

                            if (!value.a().a) {
                                return
                            }

                            handler.a(context, token, registeredBy)
                            return
                        }
                    }
                    return
                }

                catch (c: Throwable) {
                    // Exceptions from the repository lookup or from registration are passed to
                    // handle.d.a and not rethrown.
                    handle.d.a(
                        1,
                        c,
                        com.moengage.firebase.internal.b_2(
                            handler,
                            0
                        )
                    )
                }

                return
            }

            5 -> {
                // Job 5 passes the services object, the activity, the container view and the JSON
                // payload, in slot order.
                HyperPaymentsServices.j(
                    first as HyperPaymentsServices?,
                    second as FragmentActivity?,
                    third as ViewGroup?,
                    fourth as JSONObject?
                )
            }

            else -> {
                // Any fifth value not matched above ends here, with the fields cast to the
                // fallback's argument types.
                TrackerFallback.a(
                    first as TrackerFallback?,
                    second as DortarixServices?,
                    third as JSONObject?,
                    fourth as LogType?
                )
            }
        }
    }
}
