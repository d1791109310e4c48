/*
 * Click listener for the thank-you screen. Action 0 sets the activity's ratingRequestCode as its
 * result code and finishes it; any other action behaves like the back button.
 */
package com.torsalix.bbinstant.ui.invoice

import android.view.View

internal class ThankyouClickListener(private var activity: ThankyouActivity, private var action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            DEFAULT_VALUE -> {
                activity.setResult(activity.ratingRequestCode)
                activity.finish()
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
