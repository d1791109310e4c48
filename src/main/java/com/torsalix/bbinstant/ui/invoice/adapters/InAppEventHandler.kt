package com.torsalix.bbinstant.ui.invoice.adapters

import com.moengage.core.Properties

/**
 * The in-app event handler that RatingActivity gives to its tag buttons. host is the activity that
 * set it: a tag click reaches the screen's submit state through it.
 */
class InAppEventHandler(@JvmField val host: Any?, val onEvent: (String, Properties) -> Unit)
