package com.example.example

import com.google.gson.annotations.SerializedName

/**
 * The thank-you screen's banners (GET kwik24/v1/banners): groups of banners, each group one
 * auto-scrolling row.
 */
data class ThankYouBanners(
    @SerializedName("banners") var banners: ArrayList<Banners> = arrayListOf()
) {
    /** True when there is no group to show. */
    fun isEmpty(): Boolean = banners.isNullOrEmpty()
}
