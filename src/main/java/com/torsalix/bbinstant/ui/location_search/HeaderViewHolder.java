/*
 * Row holder for section headers. bind casts the item to LocationSearchHeaderModel and writes its
 * title into titleView, which the adapter sets after construction.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.view.View;
import android.widget.TextView;

public final class HeaderViewHolder extends SearchItemViewHolder {
    public TextView titleView;

    public HeaderViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(LocationSearchCallback item) {
        String title = ((LocationSearchHeaderModel) item).title;
        this.titleView.setText(title);
    }
}
