/*
 * Binds a date header row by putting its text into dateText, which the adapter assigns after
 * construction, so bind needs it set first.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.view.View;
import android.widget.TextView;

public final class DateViewHolder extends HistoryViewHolder {
    public TextView dateText;
    public DateViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(HistoryItem item) {
        dateText.setText(((DateHeaderItem)item).date);
    }
}
