/*
 * Bottom sheet asking whether to leave while the comment still has text;
 * NewFeedbackActivity.confirmExit shows it with cancel disabled. It inflates dialog_exit_feedback
 * and hands both buttons to FeedbackDialogClickListener, which dismisses the sheet and then acts
 * on the host held in listener.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;

public class ExitConfirmationDialogFragment extends BaseBottomSheetDialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_exit_feedback, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvStay = view.findViewById(R.id.tvStay);
        TextView tvLeave = view.findViewById(R.id.tvLeave);
        // Mode 0 acts even when detached; for Stay it forces the soft keyboard back up so typing
        // can go on.
        tvStay.setOnClickListener(new FeedbackDialogClickListener(this, 0));
        // Mode 1 acts only while attached to an activity; for Leave it calls finishFeedback.
        tvLeave.setOnClickListener(new FeedbackDialogClickListener(this, 1));
    }


}
