package com.torsalix.bbinstant.ui.discoverability.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryTabViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView labelText;

    /**
     * Fields stay null here. CategoryTabAdapter's onCreateViewHolder fills them right after construction.
     */
    public CategoryTabViewHolder(View view) {
        super(view);
    }
}
