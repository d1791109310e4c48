package com.torsalix.bbinstant.ui.feedback.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Single;

import retrofit2.Response;

public class FeedbackRepository {
    public final FeedbackService feedbackService;

    public FeedbackRepository() {
        // The service proxy comes from the shared CloudClient Retrofit, so its calls use that
        // client's setup.
        feedbackService = CloudClient.getInstance().retrofit.create(FeedbackService.class);
    }

    /**
     * Posts a rating with the stored access token; the ratings go as strings, as the feedback
     * screen sends them, with the id of the user giving the feedback.
     */
    public Single<Response<String>> postFeedback(int foodRating, int appRating, String comment,
                                                 boolean skipEnable, String userId) {
        JsonObject body = new JsonObject();
        body.addProperty("foodRating", Integer.toString(foodRating));
        body.addProperty("appRating", Integer.toString(appRating));
        body.addProperty("comment", comment);
        body.add("skipEnable", new JsonPrimitive(skipEnable));
        body.addProperty("userId", userId);
        return feedbackService.postFeedback("kwik24/v2/feedback",
                "Bearer " + PreferenceStore.getInstance().getAccessToken(), body);
    }
}
