/*
 * Holds one rating tag's name and whether the user has selected it.
 */
package com.torsalix.bbinstant.ui.invoice.entity

import androidx.annotation.Keep

@Keep
data class RatingTypes(
    var typeName: String? = null,
    var selected: Boolean? = false
)
