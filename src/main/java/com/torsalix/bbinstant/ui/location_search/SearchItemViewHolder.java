package com.torsalix.bbinstant.ui.location_search;

import android.view.View;

import androidx.recyclerview.widget.w0;

/**
 * Base class for list rows. bind receives the item at the row's position.
 */
public abstract class SearchItemViewHolder extends w0 {
    public abstract void bind(LocationSearchCallback model);

    public SearchItemViewHolder(View itemView) {
        super(itemView);
    }
}
