/*
 * Click handler shared by the error sheet's buttons, where the action code fixed at construction
 * picks the behaviour: 0 only dismisses the sheet, and any other value reopens BBInstantActivity
 * with a "payment" deeplink extra and then dismisses.
 */
package com.torsalix.bbinstant.ui.payments.errors;

import android.content.Intent;
import android.view.View;

import com.torsalix.bbinstant.ui.BBInstantActivity;

public final class ErrorSheetClickListener implements View.OnClickListener {

    public final int action;
    public final ErrorBottomSheet sheet;

    public ErrorSheetClickListener(ErrorBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // close icon
                sheet.dismiss();
                break;
            // CLEAR_TOP together with SINGLE_TOP reuses an existing BBInstantActivity on the back
            // stack, clearing activities above it and delivering this intent to it rather than
            // creating a new instance.
            default:
                // open the payment screen
                sheet.startActivity(new Intent(v.getContext(), BBInstantActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("deeplink", "payment"));
                sheet.dismiss();
        }
    }
}
