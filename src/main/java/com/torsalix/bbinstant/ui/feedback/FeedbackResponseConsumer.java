/*
 * Success callback for the feedback post. It keeps the submitted rating and passes it with the
 * response to FeedbackPresenter.onFeedbackResponse, since the response alone does not carry it.
 */
package com.torsalix.bbinstant.ui.feedback;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

final class FeedbackResponseConsumer implements Consumer<Response<?>> {
    private final FeedbackPresenter presenter;
    private final int rating;

    FeedbackResponseConsumer(FeedbackPresenter presenter, int rating) {
        this.presenter = presenter;
        this.rating = rating;
    }

    @Override
    public void accept(Response<?> response) {
        presenter.onFeedbackResponse(response, rating);
    }
}
