package com.torsalix.bbinstant.ui.invoice.viewModel

class LoadThankYouLambda(
    private val viewModel: ThankYouViewModel
) {
    suspend operator fun invoke() {
        val result = viewModel.fetchThankYou()
        // Only successful results are published
        if (result.isSuccess) {
            // A failed fetch leaves the last published banners unchanged.
            // This runs on the IO dispatcher, so the value is posted to the main thread.
            viewModel.thankYouBanners.postValue(result.getOrNull())
        }
    }
}
