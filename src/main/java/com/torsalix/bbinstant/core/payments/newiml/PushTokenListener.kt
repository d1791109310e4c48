/*
 * Handles two callbacks. A completed Firebase task carrying a push token passes a non-blank token
 * to the MoEngage Firebase helper. A fingerprint result is saved in PreferenceStore under
 * "SIMPL_FINGER_PRINT", or, when null, triggers one more initFingerprint call. The retry flag
 * lives in the companion object, so all instances share it.
 */
package com.torsalix.bbinstant.core.payments.newiml

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import android.util.Log
import com.moengage.firebase.MoEFireBaseHelper
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.lansaro.android.fingerprint.SimplFingerprintListener

class PushTokenListener(@JvmField val context: Context) : SimplFingerprintListener,
    OnCompleteListener<Any?> {
    /**
     * Failures are only logged; nothing is rethrown or retried here.
     */
    override fun onComplete(task: Task<Any?>) {
        val context = context
        try {
            if (!task.isSuccessful) {
                Log.e("PushTokenListener", "Fetching the push token failed", task.exception)
            } else {
                // A result that is not a String throws ClassCastException, which the catch below
                // logs.
                val token = task.result as String?
                if (token != null && !token.isBlank()) {
                    MoEFireBaseHelper.getInstance().passPushToken(context, token)
                } else {
                    Log.e("PushTokenListener", "The push token is blank")
                }
            }
        } catch (t: Throwable) {
            Log.e("PushTokenListener", "Fetching the push token failed", t)
        }
    }

    override fun fingerprintData(fingerPrintValue: String?) {
        if (fingerPrintValue == null) {
            // A null value is not stored; initFingerprint is run again only once in a row.
            if (!fingerprintRetried) {
                fingerprintRetried = true
                SimplMethod.initFingerprint(context)
            }
            return
        }
        // Clearing the flag re-arms the retry: null, null gives one initFingerprint call, while
        // null, value, null gives two.
        fingerprintRetried = false
        PreferenceStore.getInstance().putString("SIMPL_FINGER_PRINT", fingerPrintValue)
    }

    companion object {
        /**
         * Volatile makes writes visible across threads, but the check and set on the flag are
         * separate steps.
         */
        @Volatile
        private var fingerprintRetried = false
    }
}
