/*
 * Crash handler that records crashes whose text mentions the library package, finishes the held
 * activity, and then reinstalls and calls the default handler it captured when it was created. The
 * stitching ID tags the crash metrics. tearDown drops all three references, and after that a crash
 * reaches no further handler.
 */
package com.amazon.android.apay.commonlibrary.commonlib.exception

import android.app.Activity
import com.amazon.android.apay.commonlibrary.commonlib.utils.InstrumentUtil

class ApayUncaughtExceptionHandler(
    var context: Activity? = null,
    var stitchingId: String? = null
) : Thread.UncaughtExceptionHandler {

    /**
     * Captured once, at construction. The handler that was the default at that moment is the one
     * restored and called on a crash.
     */
    var prevDefaultExceptionHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()
        private set

    fun tearDown() {
        context = null
        prevDefaultExceptionHandler = null
        stitchingId = null
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            // throwable.toString() holds only the exception class and message, not the stack
            // trace, so only those are matched against the package name.
            if (throwable.toString().contains("com.amazon.android.apay.commonlibrary")) {
                InstrumentUtil.addMetricEvent("CrashOccurred", "BusinessMetrics", stitchingId)
                InstrumentUtil.logCrashEvents(throwable, stitchingId)
            }
            context?.finish()
        } catch (e: Exception) {
            // Ignored; the previous handler is still invoked below
        } finally {
            // Runs even if reporting or finishing fails. After tearDown this is null, so the
            // default handler is cleared and no other handler is called.
            Thread.setDefaultUncaughtExceptionHandler(prevDefaultExceptionHandler)
            prevDefaultExceptionHandler?.uncaughtException(thread, throwable)
        }
    }
}
