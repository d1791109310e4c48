/*
 * Row holder for ActivationOfferAdapter; the constructor stores only the item view, and the
 * adapter assigns the three public view fields after creating it.
 */
package com.torsalix.bbinstant.ui.machine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OfferRowViewHolder extends RecyclerView.ViewHolder {

    public TextView offerNumber, offerRate;
    public LinearLayout offerLayout;

    public OfferRowViewHolder(View itemView) {
        super(itemView);
    }
}
