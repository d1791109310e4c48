/*
 * Gives every item equal left and right spacing of dimen_10. The value is read once at
 * construction and truncated to whole pixels, so neighbouring items end up twice that apart.
 */
package com.torsalix.bbinstant.ui.invoice.adapters

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torsalix.bbinstant.R

internal class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing: Int

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spacing
        outRect.right = spacing
    }

    init {
        spacing = context.resources.getDimension(R.dimen.dimen_10).toInt()
    }
}
