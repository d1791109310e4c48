package com.torsalix.bbinstant.ui.discoverability.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.w0;

public final class CategoryTabViewHolder extends w0 {
    public CardView cardView;
    public TextView labelText;

    /**
     * Fields stay null here. CategoryTabAdapter's g() fills them right after construction.
     */
    public CategoryTabViewHolder(View view) {
        super(view);
    }
}
