/*
 * Empty marker type NewFeedbackActivity implements to serve as a sheet's listener.
 */
package com.torsalix.bbinstant.ui.feedback;

public interface FeedbackDialogListener {
}
