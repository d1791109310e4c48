/*
 * Picks one action in run from a fixed integer id, so a single Runnable type can carry several
 * small tasks. Id 0 shuts down AmazonPayLauncher.executor, and any id outside 0 to 6 goes to
 * SdkTracker.b.
 */
package com.amazon.android.amazonpay.api

import android.support.v4.media.d_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.moengage.core.internal.lifecycle.l_2
import com.moengage.core.internal.logger.DefaultLogPrinter
import com.moengage.core.internal.logger.f_2
import com.moengage.pushbase.internal.repository.c_2

import `in`.dortarix.hypersdk.core.PrefetchServices
import `in`.dortarix.hypersdk.core.SdkTracker

/**
 * Runs one of several small tasks, selected by [taskId].
 */
class CommandRunnable(@JvmField val taskId: Int) : Runnable {

    /**
     * Creates the task with id 4; the flag is not used.
     */
    constructor(flag: Boolean) : this(4)

    override fun run() {
        when (taskId) {
            0 -> AmazonPayLauncher.executor.shutdown()
            1 -> {
                val ignored = AlarmManagerSchedulerBroadcastReceiver.a
            }
            2 -> throw NullPointerException()
            3 -> l_2.a()
            // Any Throwable from the loop is caught here. A failing item stops the remaining ones,
            // but the error does not leave run.
            4 -> try {
                for (item in c_2.a) {
                    d_2.x(item)
                    // Each item posts its own id-5 runnable, so n items queue n posts.
                    com.moengage.core.internal.global.c_2.b.post(CommandRunnable(5))
                }
            } catch (e: Throwable) {
                val logPrinter: DefaultLogPrinter = f_2.d
                com.moengage.firebase.a_2.n(1, e, com.moengage.pushbase.internal.permission.a_2.u)
            }
            5 -> throw NullPointerException()
            6 -> PrefetchServices.a()
            else -> SdkTracker.b()
        }
    }
}
