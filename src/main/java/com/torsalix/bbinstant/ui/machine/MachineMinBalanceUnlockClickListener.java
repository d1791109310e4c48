/*
 * Handles the snackbar's unlock action for the minimum-balance offer. It hides the activity's
 * unlock bar, submits the captured invoice command to the presenter with the offer flag and data,
 * then dismisses the snackbar. All inputs are captured when the listener is built, so the values
 * submitted are the ones present when the snackbar was shown.
 */
package com.torsalix.bbinstant.ui.machine;

import android.view.View;
import android.widget.LinearLayout;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;
import com.google.android.material.snackbar.Snackbar;

public final class MachineMinBalanceUnlockClickListener implements View.OnClickListener {
    public final MachineFragment fragment;
    public final InvoiceCommand message;
    public final boolean showOffer;
    public final MinBalanceOfferData offerData;
    public final Snackbar snackbar;

    public MachineMinBalanceUnlockClickListener(MachineFragment fragment, InvoiceCommand message, boolean showOffer, MinBalanceOfferData offerData, Snackbar snackbar) {
        this.fragment = fragment;
        this.message = message;
        this.showOffer = showOffer;
        this.offerData = offerData;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        MachineFragment dmb = this.fragment;
        // The bar is looked up in the hosting activity, so the fragment must be attached:
        // getActivity would return null and this line would throw. The found view is also kept in
        // dmbBar.
        dmb.dmbBar = dmb.getActivity().findViewById(R.id.ll_bar_unlock_min_balance_bar);
        dmb.dmbBar.setVisibility(View.GONE);
        dmb.presenter.submitCart(this.message, this.showOffer, this.offerData);
        this.snackbar.dismiss();
    }
}
