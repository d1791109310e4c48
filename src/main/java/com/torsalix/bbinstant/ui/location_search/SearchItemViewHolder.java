/*
 * Base row holder. Each subclass fills its views from one LocationSearchCallback item in bind.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchItemViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(LocationSearchCallback model);

    public SearchItemViewHolder(View itemView) {
        super(itemView);
    }
}
