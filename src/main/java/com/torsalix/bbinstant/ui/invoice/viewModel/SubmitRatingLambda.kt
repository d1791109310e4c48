package com.torsalix.bbinstant.ui.invoice.viewModel

import androidx.recyclerview.widget.c_2
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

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

        val token = c_2.j(java.lang.StringBuilder("Bearer "))

        val result = repo.apiService.postRating("kwik24/v2/feedback", token, data)

        // There is no catch, so an exception from postRating propagates and nothing is published.
        vm.ratingLiveData.value = result
    }
}
