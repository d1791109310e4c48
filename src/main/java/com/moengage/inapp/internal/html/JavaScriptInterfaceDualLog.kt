/*
 * Lazily builds debug text naming a JavaScript-interface method and its two string arguments, with
 * kind choosing which method.
 */
package com.moengage.inapp.internal.html

import kotlin.jvm.internal.Lambda

class JavaScriptInterfaceDualLog(val jsInterface: JavaScriptInterface, val first: String, val second: String, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Kind 0 is copyText, 1 is setUserAttributeDate, and any other value is sms.
        return when (kind) {
            0 -> "InApp_6.7.2_HtmlJavaScriptInterface copyText() : text to copy: $first, message: $second"
            1 -> "InApp_6.7.2_HtmlJavaScriptInterface setUserAttributeDate() : name: $first, iso date: $second"
            else -> "InApp_6.7.2_HtmlJavaScriptInterface sms() : mobile number: $first, message: $second"
        }
    }
}
