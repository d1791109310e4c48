package com.example.example

import com.google.gson.annotations.SerializedName

/** One group of thank-you banners, shown as one row. */
data class Banners(
    @SerializedName("banner") var banner: ArrayList<Banner> = arrayListOf()
)
