/*
 * Looks up the six views of a minimum-balance row once, when the row is created, so each bind only
 * sets values on them. It also holds the adapter that created it, through which onBindViewHolder
 * reads the offer data.
 */
package com.torsalix.bbinstant.ui.machine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;

public final class MachineMinBalanceViewHolder extends RecyclerView.ViewHolder {
    public final ImageView dividerImage;
    public final TextView minBalanceDaysText;
    public final ImageView offerDaysImage;
    public final ImageView offerUnlockedImage;
    public final TextView daysNumberText;
    public final TextView daysLabelText;
    public final MachineMinBalanceAdapter adapter;

    public MachineMinBalanceViewHolder(MachineMinBalanceAdapter minBalanceAdapter, View itemView) {
        super(itemView);
        this.adapter = minBalanceAdapter;
        // Each id must exist in the row layout; a missing one leaves its field null and makes
        // binding throw.
        this.minBalanceDaysText = itemView.findViewById(R.id.tv_min_balance_days);
        this.dividerImage = itemView.findViewById(R.id.iv_min_balance_divider);
        this.offerDaysImage = itemView.findViewById(R.id.iv_min_balance_offer_days);
        this.daysNumberText = itemView.findViewById(R.id.tv_min_balance_days_number);
        this.daysLabelText = itemView.findViewById(R.id.tv_min_balance_days_text);
        this.offerUnlockedImage = itemView.findViewById(R.id.iv_min_balance_offer_unlocked);
    }


}
