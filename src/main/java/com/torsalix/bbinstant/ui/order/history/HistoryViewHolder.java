package com.torsalix.bbinstant.ui.order.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for all history rows. bind receives the adapter item at the row's position on every rebind.
 */
public abstract class HistoryViewHolder extends RecyclerView.ViewHolder {

    public HistoryViewHolder(View view) {
        super(view);
    }

    public abstract void bind(HistoryItem items);

    // Hides the view when z is true, shows it otherwise.
    public final void setHidden(View view, boolean z) {
        view.setVisibility(z ? View.GONE: View.VISIBLE);
    }
}
