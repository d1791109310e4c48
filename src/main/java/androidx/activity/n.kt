/*
 * Another multi-branch Runnable class. Here a selects the branch, c is an integer argument such as
 * a request code or a status, b is the receiver and d is the payload. Each secondary constructor
 * fixes a and fills the other fields, and branches 0 to 2 use the primary constructor. Branches 0
 * and 1 deliver results through an ActivityResultRegistry. Branches 3 to 6 run SDK work and send
 * any Throwable or Exception they catch to a logger rather than letting it escape.
 */
package androidx.activity

import android.content.Context
import android.content.Intent
import android.content.IntentSender

import androidx.activity.result.ActivityResultRegistry
import androidx.constraintlayout.solver.g_2

import com.torsalix.bbinstant.App

import java.util.LinkedHashSet

class n(@JvmField val c: Int, @JvmField val a: Int, @JvmField val b: Any?, @JvmField val d: Any?) : Runnable {

    /**
     * Sets a to 5 and keeps the given lifecycle type in c, which branch 5 compares with 2.
     */
    constructor(lifecycleType: Int, data: com.moengage.inapp.model.c_2, target: com.moengage.inapp.internal.s) : this(lifecycleType, 5, data, target)

    /**
     * Sets a to 3 and c to 2, so branch 3 always takes its c != 1 path when built this way.
     */
    constructor(instance: com.moengage.core.internal.c_2, context: Context) : this(2, 3, instance, context)

    /**
     * Sets a to 4 and keeps status in c, which branch 4 maps to a case index.
     */
    constructor(controller: com.moengage.core.internal.f_2, context: App, status: Int) : this(status, 4, controller, context)

    /**
     * Sets a to 6, which falls to the else branch, and c to 1, which that branch does not read.
     */
    constructor(listeners: LinkedHashSet<*>, token: String) : this(1, 6, listeners, token)

    override fun run() {
        when (a) {
            0 -> {
                val registry: ActivityResultRegistry = b as o
                val value = (d as com.moengage.inapp.internal.j_2).b
                // Maps request code c to its key. An unknown code delivers nothing.
                val requestKey = registry.a.get(c) as String?
                if (requestKey != null) {
                    val callbackAndContract = registry.e.get(requestKey) as androidx.activity.result.c_2?
                    if (callbackAndContract == null || callbackAndContract.a == null) {
                        registry.g.remove(requestKey)
                        registry.f.put(requestKey, value)
                    } else {
                        val callback = callbackAndContract.a as androidx.activity.result.a_2<Any?>
                        // The callback fires only if d still held the key. Because remove also
                        // consumes the entry, a repeated run cannot deliver the same result twice.
                        if (registry.d.remove(requestKey)) {
                            callback.a(value)
                        }
                    }
                }
            }
            1 -> {
                val registry: ActivityResultRegistry = b as o
                val e = d as IntentSender.SendIntentException
                // A failed IntentSender launch is reported as result code 0 (RESULT_CANCELED),
                // with the exception attached as an extra on the intent.
                registry.a(c, 0, Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e))
            }
            2 -> {
                val self = b as androidx.profileinstaller.a_2
                self.b.j(c, d)
            }
            3 -> {
                val self = b as com.moengage.core.internal.c_2
                val config = self.a
                val contextArg = d as Context
                try {
                    com.moengage.core.internal.logger.f_2.b(config.d, 0, com.moengage.core.internal.b_2(self, 0), 3)
                    val instance = com.moengage.core.internal.i_2.h(contextArg, config)
                    instance.K()
                    // Example: the secondary constructor sets c to 2, so these extra steps run.
                    // Only c == 1 skips them.
                    if (c != 1) {
                        val internalInstance = com.moengage.core.internal.i_2.a(contextArg, config)
                        val unitSdkInstance = internalInstance.b
                        com.moengage.core.internal.logger.f_2.b(unitSdkInstance.d, 0, com.moengage.core.internal.analytics.a_2(internalInstance, 16), 3)
                        com.moengage.core.internal.logger.f_2.b(unitSdkInstance.d, 0, com.moengage.core.internal.analytics.a_2(internalInstance, 2), 3)
                        internalInstance.f = null
                        val internalInstance2 = com.moengage.core.internal.i_2.h(internalInstance.a, unitSdkInstance)
                        internalInstance2.u()
                    }
                } catch (t: Throwable) {
                    // Any Throwable is logged at level 1 and not rethrown, so the posting thread
                    // never sees it.
                    config.d.a(1, t, com.moengage.core.internal.b_2(self, 1))
                }
            }
            4 -> {
                val self = b as com.moengage.core.internal.f_2
                val contextArg = d as Context
                val request = self.b
                val unitSdkInstance = request.c as com.moengage.core.internal.model.j_2
                try {
                    com.moengage.core.internal.logger.f_2.b(unitSdkInstance.d, 0, com.moengage.core.internal.data.c_2(c, 0, request), 3)
                    // Nothing below runs unless M returns true for this context and instance.
                    if (okhttp3.internal.platform.i_2.M(contextArg, unitSdkInstance)) {
                        okhttp3.internal.platform.i_2.N(contextArg, unitSdkInstance)
                        val internalInstance = com.moengage.core.internal.i_2.h(contextArg, unitSdkInstance)
                        val workingDir = com.moengage.core.internal.global.a_2.a(contextArg)
                        val root = workingDir.b
                        val statusCase = g_2.b(c)
                        when (statusCase) {
                            0 -> request.I(contextArg, internalInstance, root)
                            1 -> request.J(contextArg, internalInstance, root)
                        }
                        internalInstance.D(root)
                    }
                } catch (e: Exception) {
                    // Only Exception is caught, so an Error thrown above still reaches the caller.
                    unitSdkInstance.d.a(1, e, com.moengage.core.internal.data.b_2(request, 3))
                }
            }
            5 -> {
                val target = d as com.moengage.inapp.internal.s
                // The listener is null here, so either call throws.
                try {
                    if (c == 2) {
                        throw NullPointerException()
                    }
                    throw NullPointerException()
                } catch (t: Throwable) {
                    target.a.d.a(1, t, com.moengage.inapp.internal.r(target, 0))
                }
            }
            else -> {
                // Each element is handled in its own try, so a failure for one element does not
                // stop the rest. The outer catch covers failures in the iteration itself and logs
                // with a different message.
                val self = b as Set<*>
                try {
                    for (k in self) {
                        android.support.v4.media.d_2.x(k)
                        // The listener is null here, so its call always throws.
                        try {
                            throw NullPointerException()
                        } catch (t: Throwable) {
                            com.moengage.firebase.a_2.n(1, t, com.moengage.pushbase.internal.l_2.J)
                        }
                    }
                } catch (t: Throwable) {
                    com.moengage.firebase.a_2.n(1, t, com.moengage.pushbase.internal.l_2.K)
                }
            }
        }
    }
}
