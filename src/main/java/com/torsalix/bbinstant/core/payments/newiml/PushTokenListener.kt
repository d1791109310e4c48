package com.torsalix.bbinstant.core.payments.newiml

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.moengage.core.internal.logger.DefaultLogPrinter
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.lansaro.android.fingerprint.SimplFingerprintListener

class PushTokenListener(@JvmField val context: Context) : SimplFingerprintListener,
    OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val context = context
        try {
            if (!task.isSuccessful) {
                val logPrinter: DefaultLogPrinter = com.moengage.core.internal.logger.f_2.d
                com.moengage.firebase.a_2.n(1, task.exception, com.moengage.firebase.internal.h_2.j)
                com.moengage.core.a_2.v(context)
            } else {
                // The cast throws if the result is not a String; the catch below then takes the
                // same path as a failed task.
                val token = task.result as String?
                if (token != null && !token.isBlank()) {
                    com.moengage.core.a_2.s(context, token)
                } else {
                    com.moengage.core.a_2.v(context)
                }
            }
        } catch (t: Throwable) {
            val logPrinter: DefaultLogPrinter = com.moengage.core.internal.logger.f_2.d
            com.moengage.firebase.a_2.n(1, t, com.moengage.firebase.internal.h_2.n)
            com.moengage.core.a_2.v(context)
        }
    }

    override fun fingerprintData(fingerPrintValue: String?) {
        if (fingerPrintValue == null) {
            // After initFingerprint runs, the null value is still passed to putString below.
            SimplFingerprintHelper.initFingerprint(context)
        }
        PreferenceStore.getContextInstance().putString("SIMPL_FINGER_PRINT", fingerPrintValue)
    }
}
