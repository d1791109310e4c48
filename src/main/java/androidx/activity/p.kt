/*
 * Builds one of four values for a component activity, picked by c: a saved-state view model
 * factory, a fully-drawn report, an executor wrapper around that report, or a back-press
 * dispatcher.
 */
package androidx.activity

import androidx.lifecycle.SavedStateViewModelFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Builds one of the activity's lazily created helpers, selected by [c].
 */
class p(val d: ComponentActivity, val c: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (c) {
            // The intent extras may be null; they are passed through as is.
            0 -> return SavedStateViewModelFactory(d.application, d, d.intent?.extras)
            1 -> return d.reportFullyDrawn()
            // The inner p(d, 1) is the task x wraps, so running it later calls reportFullyDrawn on
            // the same activity.
            2 -> return x(d.reportFullyDrawnExecutor, p(d, 1))
            else -> {
                val dispatcher = OnBackPressedDispatcher(d_2(d, 1))
                // Below API 33 the dispatcher is returned without an invoker observer; on 33 and
                // up, registration runs on the main thread, and from any other thread it is posted
                // there as q case 0.
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                        android.os.Handler(android.os.Looper.getMainLooper()).post(q(0, d, dispatcher))
                    } else {
                        d.addObserverForBackInvoker(dispatcher)
                    }
                }
                return dispatcher
            }
        }
    }

}
