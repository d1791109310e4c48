/*
 * Fetches thank-you banners through a repository and keeps the latest published ones in LiveData
 * for observers.
 */
package com.torsalix.bbinstant.ui.invoice.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torsalix.bbinstant.ui.invoice.data.ThankYouRepo
import com.example.example.ThankYouBanners

class ThankYouViewModel : ViewModel() {

    private val repo = ThankYouRepo()

    /**
     * Starts empty; LoadThankYouLambda posts into it only after a successful fetch.
     */
    val thankYouBanners = MutableLiveData<ThankYouBanners?>()

    /**
     * Returns the repository's Result as is and does not touch thankYouBanners.
     */
    suspend fun fetchThankYou() = repo.fetchBanners()
}
