/*
 * Finishes the Simpl screen with RESULT_OK and a result_key of "success" after the callback page
 * loads.
 */
package com.torsalix.bbinstant.core.payments.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import kotlinx.coroutines.yield

class SimplResultCoroutine (private val activity: SimplWebViewActivity) {

    suspend fun run() {

        // yield suspends once and throws if onDestroy cancelled the scope, so no result is set.
        yield()
        // Return a success result to the caller
        val resultIntent = Intent()
        resultIntent.putExtra("result_key", "success")
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.loadingView.visibility = View.GONE
        activity.finish()

    }
}
