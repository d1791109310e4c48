/*
 * Posts the feedback form to the server and routes the result back to the screen. submitFeedback
 * builds the JSON body and sends it with the stored access token as a bearer header. A response
 * goes through FeedbackResponseConsumer, which carries the rating, to onFeedbackResponse; errors
 * go to DispatchingConsumer. The view is cast to NewFeedbackActivity throughout, so only that
 * activity can serve as the view.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.view.View;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.feedback.repository.FeedbackRepository;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit2.Response;

public final class FeedbackPresenter {
    public FeedbackRepository repository;
    public FeedbackView view;


    FeedbackPresenter(FeedbackRepository repository, FeedbackView view) {
        this.repository = repository;
        this.view = view;
    }

    public final void submitFeedback(String comment, int rating, boolean skipAllowed) {
        if (view != null) {
            ((NewFeedbackActivity) view).progressBar.setVisibility(View.VISIBLE);
        }
        JsonObject body = new JsonObject();
        // Both rating fields get the same value as a string: rating 4 sends "4" in each, and Skip
        // sends "0".
        body.addProperty("foodRating", Integer.toString(rating));
        body.addProperty("appRating", Integer.toString(rating));
        body.addProperty("comment", comment);
        Boolean skipEnable = skipAllowed;
        // skipEnable goes out as a JSON boolean, unlike the string ratings.
        body.add("skipEnable", new JsonPrimitive(skipEnable));
        String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        repository.feedbackService.postFeedback("kwik24/v2/feedback", authorization, body)
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new FeedbackResponseConsumer(this, rating), new DispatchingConsumer(this, 4));

    }

    void onFeedbackResponse(Response<?> response, int rating) {//post feedback
        boolean isSuccessful = response.isSuccessful();
        if (isSuccessful) {
            // Rating 4 or 5 leads to the Play Store sheet unless the hasUserPressedRateNow
            // preference is true. Rating 3, or 0 from Skip, finishes the flow instead.
            if (rating >= 4 && !PreferenceStore.getInstance().getBoolean("hasUserPressedRateNow")) {
                ((NewFeedbackActivity) view).onFeedbackPosted(true);
            } else ((NewFeedbackActivity) view).onFeedbackPosted(false);
        } else {
            // On a non-2xx reply the spinner is hidden and a retry snackbar is shown. The form
            // stays as it was, so the user can submit again.
            String reason = App.instance.getResources().getString(R.string.posting_feedback_retry);
            NewFeedbackActivity activity = (NewFeedbackActivity) view;
            activity.progressBar.setVisibility(View.GONE);
            Snackbar.make(activity.rootLayout, reason, Snackbar.LENGTH_SHORT).show();
        }
    }
}
