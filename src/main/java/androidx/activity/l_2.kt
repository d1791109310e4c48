/*
 * Bundles many small deferred tasks into one Runnable class. The integer a picks a branch in run,
 * and b holds the object that branch works on, cast to the type that branch expects. A caller
 * builds l_2(target, index) and hands it to a handler, executor or view post, and nothing happens
 * until run is called. The branches include an emoji font load, a LiveData recompute loop,
 * lifecycle pause and stop dispatch, the pending-runnable step for m_2, and saving a queue to
 * SharedPreferences. If a does not match the type of b, the cast in that branch throws
 * ClassCastException.
 */
package androidx.activity

import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Trace
import android.view.View

import androidx.lifecycle.ComputableLiveData

import com.amazon.android.apay.commonlibrary.instrumentationlib.logger.KuberMetricEventsLogger
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2
import com.torsalix.bbinstant.ui.invoice.ThankyouActivity
import com.journeyapps.barcodescanner.CameraPreview

import `in`.dortarix.hyperapay.APayBridge
import `in`.dortarix.hypersdk.safe.Godel
import `in`.dortarix.hypersmshandler.SmsRetriever

import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList

/**
 * Both fields are public through JvmField and fixed at construction. Any value of a not matched
 * below, including negative ones and those above 22, falls to the else branch, which treats b as
 * an SmsRetriever.
 */
class l_2(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                // m_2.execute posts this branch when its draw listener is not attached. Clearing b
                // after running it makes a repeat post do nothing.
                val self = b as m_2
                self.b?.run()
                self.b = null
            }
            1 -> s.a(b as s)
            2 -> {
                val self = b as androidx.emoji2.text.q
                // h is checked under lock d, so a cleared callback slot stops the load before any
                // font is fetched.
                synchronized(self.d) {
                    if (self.h == null) return
                }
                try {
                    // Field e of the fetch result is its status. Only 0 lets loading continue; any
                    // other value ends in the RuntimeException below and reaches h as an error.
                    val result: androidx.core.provider.j_2 = self.d()
                    val status: Int = result.e
                    if (status == 2) {
                        synchronized(self.d) {
                        }
                    }
                    if (status != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($status)")
                    }
                    var filesResult: com.google.firebase.messaging.n? = null
                    var failure: Throwable? = null
                    // Trace sections must be closed in pairs, so each beginSection has a finally
                    // that runs endSection even when building the typeface throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    try {
                        val types: Typeface? = androidx.core.graphics.k_2.a.i(self.a, arrayOf(result), 0)
                        val buffer: MappedByteBuffer? = com.google.android.play.core.appupdate.b_2.z(result.a, self.a)
                        // Both the typeface and the mapped font buffer are needed to build the
                        // result, so a null in either fails the load.
                        if (buffer == null || types == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            filesResult = com.google.firebase.messaging.n(types, okhttp3.internal.platform.b_2.E(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } catch (t: Throwable) {
                        // The error is held until the outer trace section has closed, then
                        // rethrown so the outer catch passes it to h.
                        failure = t
                    } finally {
                        Trace.endSection()
                    }
                    if (failure != null) {
                        throw failure
                    }
                    // On success the result goes to h under lock d. The catch path does the same
                    // with the error, so self.b() runs after either outcome.
                    synchronized(self.d) {
                        self.h?.b(filesResult!!)
                    }
                    self.b()
                } catch (t: Throwable) {
                    synchronized(self.d) {
                        self.h?.a(t)
                    }
                    self.b()
                }
            }
            3 -> {
                val liveData = b as ComputableLiveData<Any?>
                // d acts as a guard: only the thread whose compareAndSet turns it from false to
                // true runs the body, and any other thread leaves at once.
                while (liveData.d.compareAndSet(false, true)) {
                    var value: Any? = null
                    var computed = false
                    try {
                        // Recomputes as long as c can be switched from true to false. An
                        // invalidation that sets c during a() causes another pass before anything
                        // is published.
                        while (liveData.c.compareAndSet(true, false)) {
                            value = liveData.a()
                            computed = true
                        }
                        if (computed) {
                            // A value is published only if a() ran at least once in this pass.
                            liveData.b.h(value)
                        }
                    } finally {
                        // d is released even when a() throws, so a later run can still compute.
                        liveData.d.set(false)
                    }
                    // After d is released, c may have been set by a thread that was turned away,
                    // so the loop tries again only in that case.
                    if (!(computed && liveData.c.get())) break
                }
            }
            4 -> {
                val self = b as androidx.lifecycle.c0
                val used: Int = self.b
                val registry: androidx.lifecycle.t = self.f
                // Example: with b == 0 and a == 0, ON_PAUSE and then ON_STOP are sent. With b == 0
                // and a == 1, only ON_PAUSE is sent and c is left true for a later check.
                if (used == 0) {
                    self.c = true
                    registry.f(androidx.lifecycle.m_2.ON_PAUSE)
                }
                if (self.a == 0 && self.c) {
                    registry.f(androidx.lifecycle.m_2.ON_STOP)
                    self.d = true
                }
            }
            5 -> a()
            6 -> {
                val connection = b as com.amazon.android.apay.commonlibrary.commonlib.service.a_2
                val executor = connection.b
                executor.shutdown()
            }
            7 -> KuberMetricEventsLogger.a(b as KuberMetricEventsLogger)
            8 -> {
                val self = b as ThankyouActivity
                val bar: View = self.llDMBBar
                bar.setVisibility(View.GONE)
            }
            9 -> {
                val self = b as com.google.android.datatransport.runtime.scheduling.jobscheduling.l_2
                val store = self.d as com.google.android.datatransport.runtime.scheduling.persistence.l_2
                val task = MultiTaskHandler2(self, 24)
                store.i(task)
            }
            10 -> {
                val self = b as com.google.firebase.installations.d_2
                self.b(false)
            }
            11 -> b()
            12 -> {
                val self = b as com.google.firebase.messaging.x
                val action = self.a.action
                self.b.d(null)
            }
            13 -> {
                val handler = b as androidx.work.impl.utils.e_2
                val preview = handler.b as CameraPreview
                CameraPreview.a(preview)
            }
            14 -> {
                val self = b as com.journeyapps.barcodescanner.camera.a_2
                val preview = self.a
                preview.b = false
                preview.a()
            }
            15 -> (b as com.moengage.core.internal.f_2).a()
            16 -> return
            17 -> {
                // The listener is null here, so its call always throws.
                try {
                    throw NullPointerException()
                } catch (t: Exception) {
                    com.moengage.firebase.a_2.n(
                        1,
                        t,
                        com.moengage.firebase.internal.h_2.f
                    )
                }
            }
            18 -> {
                val self = b as com.moengage.inapp.internal.html.f_2
                self.a(com.moengage.inapp.internal.model.actions.e_2(1))
            }
            19 -> {
                val builder = b as AlertDialog.Builder
                builder.create().show()
            }
            20 -> APayBridge.b(b as APayBridge)
            21 -> (b as Godel).resetWebView()
            22 -> (b as c0).remove()
            else -> SmsRetriever.a(b as SmsRetriever)
        }
    }

    /**
     * Does nothing while d is null. If the result holds a value in a, every listener in self.a
     * gets it. Otherwise the error in b goes to self.c. The listeners are iterated from a copy
     * made under self's lock, so a listener may change self.a during the callback without a
     * ConcurrentModificationException.
     */
    private fun a() {
        val self = b as com.airbnb.lottie.b0
        val result = self.d
        if (result != null) {
            val comp = result.a
            if (comp != null) {
                synchronized(self) {
                    for (listener in ArrayList(self.a)) {
                        listener.a(comp)
                    }
                }
            } else {
                val ex = result.b
                self.c(ex)
            }
        }
    }

    // Writes every queued entry, each followed by the separator, under the queue's lock.
    private fun b() {
        val self = b as androidx.core.provider.e_2
        synchronized(self.e as ArrayDeque<*>) {
            val editor = (self.d as SharedPreferences).edit()
            val key = self.b as String
            val builder = StringBuilder()
            // Example: entries "x" and "y" with separator ";" are stored as "x;y;", with a
            // separator after the last entry too. An empty queue stores an empty string.
            for (item in self.e as ArrayDeque<String>) {
                builder.append(item)
                builder.append(self.c as String)
            }
            // commit writes synchronously and runs inside the queue's lock, so changes to the
            // queue wait until the write has finished.
            editor.putString(key, builder.toString()).commit()
        }
    }
}
