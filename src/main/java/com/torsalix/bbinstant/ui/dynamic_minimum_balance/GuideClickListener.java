/*
 * Dispatches taps from DMBGuideBottomSheet by type, reaching back into the sheet for its activity,
 * fragment manager and offer data. The recharge path logs an analytics event, shows the payment
 * screen and dismisses the sheet. The close path only dismisses.
 */
package com.torsalix.bbinstant.ui.dynamic_minimum_balance;

import android.os.Bundle;
import android.view.View;

import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.machine.MinBalanceOfferSheet;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;

/**
 * Type 0 opens payments, type 1 closes the sheet, any other type shows the offer details.
 */
public final class GuideClickListener implements View.OnClickListener {
    public final int type;
    public final DMBGuideBottomSheet guide;

    public GuideClickListener(DMBGuideBottomSheet guide, int type) {
        this.type = type;
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                // The event's constructor arguments are fixed; only the name is set here, and
                // fillPayload is called after the name is set and before track.
                Plower plower = Plower.getInstance();
                CategorizedEvent event = new AuthScreenEvent(26, 1, 17, 0);
                event.eventName = "Nudge_rechargenow_clicked";
                event.fillPayload();
                plower.track(event);
                ((BBInstantActivity) guide.getActivity()).showFragment(PaymentFragment.newInstance(null));
                guide.dismiss();
                return;
            }
            case 1:
                guide.dismiss();
                return;
            default: {
                Bundle bundle = new Bundle();
                // Passes the same offer data under the same "dmb_data" key this sheet read, so the
                // offer sheet receives identical values.
                bundle.putSerializable("dmb_data", guide.offerData);
                MinBalanceOfferSheet sheet = MinBalanceOfferSheet.getInstance();
                // Shows the sheet and replaces its arguments only when it is not already added, so
                // repeated taps do not add it twice.
                if (!sheet.isAdded()) {
                    sheet.setArguments(bundle);
                    sheet.show(guide.getFragmentManager(), "NA");
                }
                return;
            }
        }
    }
}
