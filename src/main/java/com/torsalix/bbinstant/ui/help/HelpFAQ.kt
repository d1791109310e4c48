/*
 * Top-level shape of the FAQ JSON, holding one list per tab; foodFaq may be absent.
 */
package com.torsalix.bbinstant.ui.help

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class HelpFAQ(
    @SerializedName("BBIAppFaq") var bBIAppFaq: List<BBIAppFaq>,
    @SerializedName("foodFaq") var foodFaq: List<BBIAppFaq>?
) : Serializable
