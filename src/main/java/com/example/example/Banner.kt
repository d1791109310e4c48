package com.example.example

import com.google.gson.annotations.SerializedName

/** One thank-you banner: its image, the page a tap opens, and its name for analytics. */
data class Banner(
    @SerializedName("imageFileUrl") var imageFileUrl: String? = null,
    @SerializedName("externalUrl") var externalUrl: String? = null,
    @SerializedName("bannerName") var bannerName: String? = null
)
