/*
 * Closes a BottomSheetDialog when a view is clicked, with the action code fixed at construction.
 */
package com.torsalix.bbinstant.ui.discoverability;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Every action dismisses the sheet. Only action 0 also refreshes the payment balance, using the
 * first recent location. Values 1 to 15 and any other value behave identically.
 */
public final class SheetDismissListener implements View.OnClickListener {
    public final int actionType;
    /**
     * Not checked for null, so a null sheet throws NullPointerException on the first click.
     */
    public final BottomSheetDialog sheet;

    public SheetDismissListener(BottomSheetDialog sheet, int action) {
        this.actionType = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // The sheet is handled through its AppCompatDialog supertype, which is enough for dismiss.
        AppCompatDialog dialog = sheet;
        switch(this.actionType) {
            case 0:
                dialog.dismiss();
                // Dismiss runs first, so the sheet closes even if getRecentLocations is empty and
                // get(0) throws IndexOutOfBoundsException. This uses the recent locations, while
                // DiscoverEventConsumer refreshes with the first of all stored locations.
                PaymentManager.getInstance().refreshBalance(PreferenceStore.getLocationStore().getRecentLocations().get(0).getId());
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                return;
            case 12:
                dialog.dismiss();
                return;
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.dismiss();
                return;
            case 15:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }


}
