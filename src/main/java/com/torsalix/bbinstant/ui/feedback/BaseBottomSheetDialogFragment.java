/*
 * Base for the feedback bottom sheets, giving each a listener field for its host.
 */
package com.torsalix.bbinstant.ui.feedback;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * FeedbackDialogClickListener casts this to NewFeedbackActivity and skips all actions while it
     * is null, so it must be set before show.
     */
    public FeedbackDialogListener listener;
}
