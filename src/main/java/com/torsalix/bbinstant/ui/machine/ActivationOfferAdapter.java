/*
 * Lists activation offer rows in a RecyclerView, one row per OfferData.ActivationDetail in the raw
 * list it receives. The list is held by reference, so its owner can fill it later and then call
 * notifyDataSetChanged. onCreateViewHolder inflates the row layout and fills the three view fields
 * of an OfferRowViewHolder. onBindViewHolder then hides rows whose amount is not positive and
 * styles the rest by whether they are active and whether they are redeemed.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.labs.plower.events.ViewInflater;

import java.util.ArrayList;

public final class ActivationOfferAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Raw list; every element must be an OfferData.ActivationDetail, or binding throws
     * ClassCastException.
     */
    public ArrayList offerRows;

    public ActivationOfferAdapter(ArrayList offerRows, Context context) {
        this.offerRows = offerRows;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return offerRows.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OfferRowViewHolder offerRowViewHolder = (OfferRowViewHolder) holder;
        OfferData.ActivationDetail activationDetail = (OfferData.ActivationDetail) offerRows.get(position);
        // Amounts of zero or below are hidden with GONE rather than removed, so positions still
        // match list indices; setting VISIBLE below undoes GONE on a recycled holder.
        if (activationDetail.getAmount().intValue() > 0) {
            offerRowViewHolder.offerLayout.setVisibility(View.VISIBLE);
            // The shown number is one more than transactionId; for example, id 0 shows
            // "Transaction 1".
            String strTemp = "Transaction " + (activationDetail.getTransactionId().intValue() + 1);
            offerRowViewHolder.offerNumber.setText(strTemp);
            strTemp = context.getText(R.string.rupee_symbol) + activationDetail.getAmount().toString();
            offerRowViewHolder.offerRate.setText(strTemp);


            // Both branches set the background and both text colours, so a recycled holder never
            // keeps another row's style.
            if (activationDetail.getIsActive()) {
                offerRowViewHolder.offerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.offer_row_bg));
                offerRowViewHolder.offerNumber.setTextColor(context.getResources().getColor(R.color.blue));
                offerRowViewHolder.offerRate.setTextColor(context.getResources().getColor(R.color.blue));

            } else {
                offerRowViewHolder.offerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.offer_row_bg_outline));
                offerRowViewHolder.offerNumber.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                offerRowViewHolder.offerRate.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            }

            //this row is already redeemed by the user
            if (activationDetail.getHasRedeemed()) {
                offerRowViewHolder.offerLayout.setAlpha(0.3f);
            } else {
                offerRowViewHolder.offerLayout.setAlpha(1f);
            }

        } else
            offerRowViewHolder.offerLayout.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        View view = ViewInflater.inflate(parent, R.layout.activation_offer_row, parent, false);
        OfferRowViewHolder viewHolder = new OfferRowViewHolder(view);
        viewHolder.offerNumber = view.findViewById(R.id.offerNumber);
        viewHolder.offerRate = view.findViewById(R.id.offerRate);
        viewHolder.offerLayout = view.findViewById(R.id.offer_layout_prent);

        return viewHolder;
    }
}
