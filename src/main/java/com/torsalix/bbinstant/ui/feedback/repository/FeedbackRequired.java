/*
 * Gson model for a response with one boolean flag, read and set through accessors; @Keep stops
 * shrinking from removing or renaming the class.
 */
package com.torsalix.bbinstant.ui.feedback.repository;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FeedbackRequired {

    @SerializedName("isFeedbackRequired")
    private boolean isFeedbackRequired;

    public boolean isFeedbackRequired() {
        return isFeedbackRequired;
    }

    public void setFeedbackRequired(boolean feedbackRequired) {
        isFeedbackRequired = feedbackRequired;
    }

}
