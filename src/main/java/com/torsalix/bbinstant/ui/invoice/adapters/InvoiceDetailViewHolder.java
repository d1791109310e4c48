/*
 * Row holder for an invoice line with an icon and six text views; the constructor binds none of
 * them, so the code creating it must assign the views.
 */
package com.torsalix.bbinstant.ui.invoice.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceDetailViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView, quantityView, originalPriceView, discountPercentView, unitPriceView, totalPriceView;
    public InvoiceDetailViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
