/*
 * Click handlers for the Submit and Skip buttons, both forwarding to the activity's presenter.
 * Submit sends the typed comment and the selected rating. The Skip subclass sends an empty
 * comment, rating 0 and the skip flag, which the response handling treats as below 4, so a
 * successful post ends the flow.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.view.View;

public class FeedbackActivityClickListener implements View.OnClickListener {

    final NewFeedbackActivity activity;

    FeedbackActivityClickListener(NewFeedbackActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {//submit press
        activity.presenter.submitFeedback(activity.commentEditText.getText().toString(), activity.selectedRating, false);
    }

    static class FeedbackSkipClickListener extends FeedbackActivityClickListener {

        FeedbackSkipClickListener(NewFeedbackActivity activity) {
            super(activity);
        }

        @Override
        public void onClick(View v) {//skip press
            activity.presenter.submitFeedback("", 0, true);

        }
    }
}
