/*
 * Background job that looks up the merchant ID saved in the lpaconfig preferences, gets the
 * remote-config manager for it from RemoteConfigUtil and asks it to sync. Any exception turns the
 * run into a failed result; otherwise the job reports success.
 */
package com.amazon.android.apay.commonlibrary.commonlib.arcus

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazon.android.apay.commonlibrary.commonlib.utils.RemoteConfigUtil
import com.moengage.inapp.internal.j_2

class AppConfigWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Kept so that doWork can reach the context the worker was constructed with.
     */
    val appContext: Context = context

    override fun doWork(): ListenableWorker.Result {
        val context = this.appContext
        val result = try {
            // Get the merchant ID from the shared preferences
            val merchantId = context.getSharedPreferences("lpaconfig", Context.MODE_PRIVATE)
                .getString("merchant_id", "ALL")!!
            // If no merchant_id has been saved, the manager is built for "ALL".
            val configManager = RemoteConfigUtil.getRemoteConfigManager(context, merchantId)
            configManager.sync(j_2(context, 11))
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            e.message
            // Failures from the preferences, the manager or the sync all end up here; failure()
            // marks the work as failed instead of asking WorkManager to retry it.
            ListenableWorker.Result.failure()
        }
        return result
    }
}
