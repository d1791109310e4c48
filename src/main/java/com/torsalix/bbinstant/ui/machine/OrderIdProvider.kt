package com.torsalix.bbinstant.ui.machine

import java.io.Serializable

/**
 * Holds the id of the order of the current machine session. The machine's order acknowledgement
 * fills it in, and the same object travels to ThankyouActivity and RatingActivity in their extras,
 * so the rating is posted against that order.
 */
class OrderIdProvider : Serializable {
    var id: String? = null
}
