/*
 * One FAQ entry that Gson fills from the JSON asset; hasExpanded is per-row display state, and
 * Serializable lets lists of entries travel in fragment arguments.
 */
package com.torsalix.bbinstant.ui.help

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class BBIAppFaq(
    @SerializedName("question") var question: String?,
    @SerializedName("answer") var answer: String?,
    @SerializedName("consentText") var consentText: String?,
    @SerializedName("buttonTitle") var buttonTitle: String?,
    @SerializedName("hasExpanded") var hasExpanded: Boolean = false
) : Serializable
