/*
 * Shows one row per minimum-balance offer day. It reads the day count, the user's completed days,
 * the message templates and the day labels from fields that must be set before the RecyclerView
 * first asks for items. Each row's icon, background, text and colours follow two flags computed
 * from its position. The last row also shows a locked or unlocked offer image. Rows are built by
 * MachineMinBalanceViewHolder, which points back at this adapter.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.labs.plower.events.ViewInflater;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;

import java.util.HashMap;

public final class MachineMinBalanceAdapter extends RecyclerView.Adapter {

    public MinBalanceOfferData minBalanceData;
    /**
     * Day labels keyed by the 1-based day number and inserted into the message templates.
     */
    public HashMap dayLabels;

    @Override
    public final int getItemCount() {
        // The row count is the offer's day count, so minBalanceData must be set before the list
        // asks for it.
        return this.minBalanceData.getDmbDays().intValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MachineMinBalanceViewHolder holder = (MachineMinBalanceViewHolder)viewHolder;
        // The divider is shown between rows only, so it is gone on the last row and visible
        // otherwise.
        if (position == this.getItemCount() - 1) {
            holder.dividerImage.setVisibility(View.GONE);
        } else {
            holder.dividerImage.setVisibility(View.VISIBLE);
        }

        // Example: with 5 days and 2 transaction days, rows 0 and 1 are completed and rows 2 to 4
        // are pending. With 0 transaction days, row 0 is neither, so it keeps the complete icon
        // and background but gets the disabled message.
        boolean completed = position < this.minBalanceData.getUserTransactionDays().intValue();
        // The first day is always drawn as reached
        final boolean pending = !completed && position != 0;

        final int dayIcon;
        if (pending) {
            dayIcon = R.drawable.ic_day;
        } else {
            dayIcon = R.drawable.ic_day_complete;
        }

        holder.offerDaysImage.setImageResource(dayIcon);
        // holder.adapter is this same adapter, because onCreateViewHolder passes itself in.
        MachineMinBalanceAdapter adapter = holder.adapter;
        MinBalanceOfferData offerData = adapter.minBalanceData;
        if (adapter.getItemCount() - 1 == position) {
            holder.offerUnlockedImage.setVisibility(View.VISIBLE);
            // The last row shows the unlocked image only when every day is done: 5 of 5 shows
            // unlocked, and 4 of 5 shows locked.
            if (offerData.getDmbDays().intValue() == offerData.getUserTransactionDays().intValue()) {
                holder.offerUnlockedImage.setImageResource(R.drawable.ic_offer_unlocked);
            } else {
                holder.offerUnlockedImage.setImageResource(R.drawable.ic_offer_locked);
            }
        } else {
            holder.offerUnlockedImage.setVisibility(View.GONE);
        }

        Context context = holder.itemView.getContext();
        final int background;
        if (pending) {
            background = R.drawable.bg_dmb_days;
        } else {
            background = R.drawable.bg_dmb_days_selected;
        }

        holder.minBalanceDaysText.setBackground(ContextCompat.getDrawable(context, background));
        if (!completed) {
            // Position plus one is the day number. It is used both for the label lookup and for
            // the number shown.
            holder.minBalanceDaysText.setText(String.format(offerData.getDmbDisabledMessage(), adapter.dayLabels.get(position + 1)));
        } else if (offerData.getDmbDays().intValue() == offerData.getUserTransactionDays().intValue() && position + 1 == offerData.getDmbDays().intValue()) {
            holder.minBalanceDaysText.setText(PreferenceStore.getInstance().getAppSettings().getLastDayDmbText());
        } else {
            holder.minBalanceDaysText.setText(String.format(offerData.getDmbEnabledMessage(), adapter.dayLabels.get(position + 1)));
        }

        holder.daysNumberText.setText(String.valueOf(position + 1));
        TextView day = holder.daysNumberText;

        if (completed) {
            day.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.dmb_days_selected));
        } else {
            day.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.dmb_days));
        }

        // The colour set here is the one that stays, so row 0 always uses the selected colour.
        if (pending) {
            day.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.dmb_days));
        } else {
            day.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.dmb_days_selected));
        }

        day = holder.daysLabelText;

        if (pending) {
            day.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.dmb_days));
        } else {
            day.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.dmb_days_selected));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.layout_row_min_balance_offer, parent, false);
        return new MachineMinBalanceViewHolder(this, itemView);
    }

}
