package com.torsalix.bbinstant.ui.discoverability.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MachineViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView gotoText;
    public View dividerView;

    /**
     * Views stay null here. MachineAdapter's onCreateViewHolder assigns them right after construction.
     */
    public MachineViewHolder(View view) {
        super(view);
    }
}
