/*
 * Runs one runnable at the next draw of the activity's decor view. execute stores the runnable and
 * then either forces a redraw, when the draw listener is attached, or posts l_2 branch 0 to run it
 * on the next animation frame. onDraw runs and clears the runnable. Once the fully-drawn flag is
 * set, or once the deadline passes with nothing pending, it posts itself to detach the listener.
 */
package androidx.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

class m_2(@JvmField val d: ComponentActivity) : k_2, ViewTreeObserver.OnDrawListener, Runnable {
    @JvmField
    var b: Runnable? = null
    @JvmField
    var c: Boolean = false
    @JvmField
    val a: Long = SystemClock.uptimeMillis() + 10000L

    fun a(view: View) {
        if (!c) {
            c = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        b = runnable
        val decor = d.getWindow().getDecorView()
        if (c) {
            // invalidate must be called on the UI thread, so other threads use postInvalidate.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decor.invalidate()
            } else {
                decor.postInvalidate()
            }
        } else {
            decor.postOnAnimation(l_2(this, 0))
        }
    }

    override fun onDraw() {
        val pending = b
        if (null != pending) {
            pending.run()
            b = null
            val reporter = d.fullyDrawnReporter
            val fullyDrawnReported = synchronized(reporter.a) { reporter.b }
            if (fullyDrawnReported) {
                c = false
                d.getWindow().getDecorView().post(this)
            }
        } else if (SystemClock.uptimeMillis() > a) {
            c = false
            d.getWindow().getDecorView().post(this)
        }
    }

    /**
     * ViewTreeObserver does not allow removing a draw listener from inside onDraw, so onDraw posts
     * this removal to run afterward.
     */
    override fun run() {
        d.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this)
    }
}
