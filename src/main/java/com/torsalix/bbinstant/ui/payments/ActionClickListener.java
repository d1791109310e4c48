/*
 * Handles clicks on the low-balance sheet's buttons: action 0 dismisses the sheet, and any other
 * action leads to the payment list.
 */
package com.torsalix.bbinstant.ui.payments;

import android.view.View;

import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final LowBalanceAlertSheet sheet;

    public ActionClickListener(LowBalanceAlertSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override public final void onClick(View v) {
        switch (action) {
            case 0:
                sheet.dismiss();
                break;
            default:
                // Inside a BBInstantActivity the payment list fragment is shown in place. Any
                // other host activity is finished with result code 112, which returns control to
                // whatever started it.
                if (sheet.getActivity() instanceof BBInstantActivity)
                    ((BBInstantActivity) sheet.getActivity())
                            .showFragment(PaymentFragment.newInstance(null));
                else {
                    sheet.getActivity().setResult(112);
                    sheet.getActivity().finish();
                }
                break;
        }
    }
}
