/*
 * Row holder for a summary row with a container, a label and a thumbnail; the views stay null
 * until the code creating the holder assigns them.
 */
package com.torsalix.bbinstant.ui.invoice.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceSummaryViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout containerLayout;
    public TextView labelView;
    public ImageView thumbView;
    public InvoiceSummaryViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
