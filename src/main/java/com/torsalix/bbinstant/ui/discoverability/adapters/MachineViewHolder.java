package com.torsalix.bbinstant.ui.discoverability.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.w0;

public final class MachineViewHolder extends w0 {
    public TextView titleText;
    public TextView gotoText;
    public View dividerView;

    /**
     * Views stay null here. MachineAdapter's g() assigns them right after construction.
     */
    public MachineViewHolder(View view) {
        super(view);
    }
}
