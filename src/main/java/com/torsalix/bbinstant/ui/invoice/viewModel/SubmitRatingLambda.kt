package com.torsalix.bbinstant.ui.invoice.viewModel

import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SubmitRatingLambda(
    private val vm: RatingViewModel,
    private val foodRating: Int,
    private val appRating: Int,
    private val comment: String,
    private val skipEnable: Boolean,
    private val orderId: String,
    private val tags: String
) {
    suspend operator fun invoke() {
        val repo = vm.ratingRepo

        val data = JsonObject().apply {
            // Both ratings go out as JSON strings, while skipEnable stays a JSON boolean.
            addProperty("foodRating", foodRating.toString())
            addProperty("appRating", appRating.toString())
            addProperty("comment", comment)
            add("skipEnable", JsonPrimitive(skipEnable))
            addProperty("orderId", orderId)
            addProperty("tags", tags)
        }

        val token = "Bearer " + PreferenceStore.getInstance().accessToken

        // postRating is declared in Java with an explicit Continuation (a suspend call seen from
        // Java); it returns the response or COROUTINE_SUSPENDED and resumes the continuation later.
        val result = suspendCoroutineUninterceptedOrReturn<String> { cont ->
            repo.ratingService.postRating("kwik24/v2/feedback", token, data, cont)
        }

        // There is no catch, so an exception from postRating propagates and nothing is published.
        // This runs on the IO dispatcher, so the value is posted to the main thread.
        vm.ratingLiveData.postValue(result)
    }
}
