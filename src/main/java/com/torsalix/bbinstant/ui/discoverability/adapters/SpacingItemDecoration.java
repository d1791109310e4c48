/*
 * Gives each RecyclerView item spacing pixels on the left, right and bottom, and twice that on
 * top.
 */
package com.torsalix.bbinstant.ui.discoverability.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The base call resets all four offsets to zero before they are set here.
        super.getItemOffsets(rect, view, recyclerView, state);
        int dimensionPixelSize = this.spacing;
        rect.left = dimensionPixelSize;
        rect.right = dimensionPixelSize;
        rect.bottom = dimensionPixelSize;
        recyclerView.getClass();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // Both branches give the same top, so the first item is spaced like the rest. For example,
        // spacing 8 yields 8 on the left, right and bottom and 16 on top.
        if (holder == null || holder.getAdapterPosition() != 0) {
            rect.top = dimensionPixelSize + dimensionPixelSize;
        } else {
            rect.top = dimensionPixelSize + dimensionPixelSize;
        }
    }
}
