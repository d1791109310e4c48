package com.torsalix.bbinstant.ui.feedback;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torsalix.bbinstant.R;

/**
 * Handles the feedback dialogs' buttons (the exit dialog's, and Not Now on the rating dialog). It dismisses the dialog, then acts on the host activity
 * according to the clicked view's id.
 */
final class FeedbackDialogClickListener implements View.OnClickListener {
    private final BaseBottomSheetDialogFragment fragment;
    // 0: dismiss right away, otherwise only while the fragment is attached to an activity
    private final int mode;

    FeedbackDialogClickListener(BaseBottomSheetDialogFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // In mode 1, clicks that arrive after the fragment has detached from its activity are
        // ignored.
        if (mode == 0 || fragment.getActivity() != null) {
            fragment.dismiss();
            int positiveBtn = v.getId();
            FeedbackDialogListener caller = fragment.listener;
            if (caller != null) {
                // The cast assumes the listener is NewFeedbackActivity; any other
                // FeedbackDialogListener throws ClassCastException.
                NewFeedbackActivity parent = (NewFeedbackActivity) caller;
                switch (positiveBtn) {
                    case R.id.tvStay:
                        InputMethodManager imm = (InputMethodManager) parent.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Stay brings the keyboard back so editing can continue.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        break;
                    case R.id.tvLeave:
                        parent.finishFeedback();
                        break;
                    case R.id.tvRateNow:
                        // Only sets a flag; the activity closes itself in onResume when the user
                        // returns.
                        parent.rateNowPressed = true;
                        break;
                    case R.id.tvNotNow:
                        parent.finishFeedback();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
