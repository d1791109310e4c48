/*
 * Shows the purchase date, location and order id. Its report button routes clicks through
 * ClickActionListener with code 19. The holder keeps the adapter, whose itemListener points at the
 * activity showing the list.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.view.View;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;

public final class PurchaseDetailsViewHolder extends SummaryViewHolder {
    public final SummaryAdapter adapter;
    public final TextView orderId;
    public final TextView location;
    public final TextView date;

    public PurchaseDetailsViewHolder(SummaryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        date = itemView.findViewById(R.id.text_date_time);
        location = itemView.findViewById(R.id.text_location);
        orderId = itemView.findViewById(R.id.text_order_id);
        TextView textReport = itemView.findViewById(R.id.btn_report);
        // Only the listener is attached; the button view itself is not stored in a field.
        textReport.setOnClickListener(new ClickActionListener(this, 19));
    }

    @Override
    public void bind(SummaryItem item) {
        PurchaseDetails details = (PurchaseDetails) item;
        date.setText(details.date);
        location.setText(details.location);
        orderId.setText(details.orderId);
    }

}
