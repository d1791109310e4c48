/*
 * Linear layout manager for the payment list that catches exceptions thrown while laying out
 * children instead of letting them propagate.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManager extends LinearLayoutManager {
    /**
     * The int is the orientation, and reverseLayout is always false.
     */
    public LayoutManager(Context context, int i) {
        super(context, i, false);
    }

    public LayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)  {
        // Only Exception subclasses are caught, so Errors still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Errors raised while laying out children are ignored.
        }
    }
}
