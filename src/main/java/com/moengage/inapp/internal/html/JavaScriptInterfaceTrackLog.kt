/*
 * Gives the fixed prefix text for trackEvent logs (kind 0) or trackRating logs (any other kind).
 */
package com.moengage.inapp.internal.html

import kotlin.jvm.internal.Lambda

class JavaScriptInterfaceTrackLog(val jsInterface: JavaScriptInterface, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> "InApp_6.7.2_HtmlJavaScriptInterface trackEvent() : "
            else -> "InApp_6.7.2_HtmlJavaScriptInterface trackRating() : "
        }
    }
}
