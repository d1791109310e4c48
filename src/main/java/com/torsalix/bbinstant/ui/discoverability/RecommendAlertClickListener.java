/*
 * Handles taps on RecommendAlertSheet, and kind decides the action. Kinds 0 and 1 run the same
 * steps: track a click event through Plower, open PaymentFragment in the hosting activity, then
 * dismiss the sheet. Any other kind only dismisses the sheet.
 */
package com.torsalix.bbinstant.ui.discoverability;

import android.view.View;

import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;

public final class RecommendAlertClickListener implements View.OnClickListener {

    public final int kind;
    public final RecommendAlertSheet sheet;

    public RecommendAlertClickListener(RecommendAlertSheet recommendAlertSheet, int i) {
        this.kind = i;
        this.sheet = recommendAlertSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                RecommendAlertSheet recommendAlertSheet = this.sheet;
                // getClass() throws NullPointerException here when the sheet is null, before any
                // event is tracked.
                recommendAlertSheet.getClass();
                Plower plower = Plower.getInstance();
                CategorizedEvent event = new AuthScreenEvent(26, 1, 17, 0);
                event.eventName = "Nudge_rechargenow_clicked";
                event.fillPayload();
                // Tracking happens before navigation. The next step casts getActivity() to
                // BBInstantActivity and throws ClassCastException if the sheet is hosted by
                // another activity.
                plower.track(event);
                ((BBInstantActivity) recommendAlertSheet.getActivity()).showFragment(PaymentFragment.newInstance(null));
                recommendAlertSheet.dismiss();
                return;
            case 1:
                RecommendAlertSheet recommendAlertSheet2 = this.sheet;
                recommendAlertSheet2.getClass();
                Plower plower2 = Plower.getInstance();
                CategorizedEvent event2 = new AuthScreenEvent(26, 1, 17, 0);
                event2.eventName = "Nudge_rechargenow_clicked";
                event2.fillPayload();
                plower2.track(event2);
                ((BBInstantActivity) recommendAlertSheet2.getActivity()).showFragment(PaymentFragment.newInstance(null));
                recommendAlertSheet2.dismiss();
                return;
            default:
                // Any kind other than 0 or 1 closes the sheet without tracking or navigation.
                this.sheet.dismiss();
                return;
        }
    }
}
