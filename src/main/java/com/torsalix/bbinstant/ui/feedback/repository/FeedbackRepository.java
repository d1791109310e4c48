package com.torsalix.bbinstant.ui.feedback.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class FeedbackRepository {
    public final FeedbackService feedbackService;

    public FeedbackRepository() {
        // The service proxy comes from the shared CloudClient Retrofit, so its calls use that
        // client's setup.
        feedbackService = CloudClient.getInstance().retrofit.create(FeedbackService.class);
    }
}
