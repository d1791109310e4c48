/*
 * Shows a section title; the adapter assigns headerText after construction, and bind expects a
 * HeaderItem.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.view.View;
import android.widget.TextView;

public final class HeaderViewHolder extends SummaryViewHolder {
    public TextView headerText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SummaryItem item) {
        HeaderItem headerItem = (HeaderItem) item;
        headerText.setText(headerItem.text);
    }

}
