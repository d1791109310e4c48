/*
 * Defers building the trackEvent debug line, which lists the event name, the three attribute JSON
 * strings and both boolean flags, in that order.
 */
package com.moengage.inapp.internal.html

import kotlin.jvm.internal.Lambda

class TrackEventLog(val jsInterface: JavaScriptInterface, val eventName: String, val generalAttrJson: String, val locationAttrJson: String, val dateAttrJson: String, val isNonInteractive: Boolean, val shouldAttachCampaignMeta: Boolean) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // The booleans print as true or false inside the text.
        return "InApp_6.7.2_HtmlJavaScriptInterface trackEvent() : eventName: $eventName, generalAttrJson: $generalAttrJson, locationAttrJson: $locationAttrJson, dateAttrJson: $dateAttrJson, isNonInteractive: $isNonInteractive, shouldAttachCampaignMeta: $shouldAttachCampaignMeta"
    }
}
