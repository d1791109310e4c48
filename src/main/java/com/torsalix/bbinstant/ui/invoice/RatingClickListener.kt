/*
 * Click listener for the rating screen: action 0 calls submitRating(false), and any other action
 * calls submitRating(true).
 */
package com.torsalix.bbinstant.ui.invoice

import android.view.View

internal class RatingClickListener(private var activity: RatingActivity, private var action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            DEFAULT_VALUE -> activity.submitRating(false)
            else -> {
                activity.submitRating(true)
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
