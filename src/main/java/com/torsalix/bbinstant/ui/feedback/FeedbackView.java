/*
 * Empty marker type for the presenter's view, which the presenter casts to NewFeedbackActivity.
 */
package com.torsalix.bbinstant.ui.feedback;

public interface FeedbackView {
}
