/*
 * Produces, only when invoked, a log line for one single-argument JavaScript-interface method,
 * choosing the method's label by kind and placing value in it. Keeping the text inside invoke
 * means the string is not built until a caller evaluates the function.
 */
package com.moengage.inapp.internal.html

import kotlin.jvm.internal.Lambda

class JavaScriptInterfaceLog(val jsInterface: JavaScriptInterface, val value: String, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Kinds 0 to 19 map to named methods; any other value, including negatives, falls through
        // to the trackRating text.
        return when (kind) {
            0 -> "InApp_6.7.2_HtmlJavaScriptInterface call() : mobile number: $value"
            1 -> "InApp_6.7.2_HtmlJavaScriptInterface customAction() : DataJson: $value"
            // Kinds 2 to 5 report a rejected value, the screen name or URL that is not processed.
            2 -> "InApp_6.7.2_HtmlJavaScriptInterface navigateToScreen() : screenName: $value is invalid. Not processing."
            3 -> "InApp_6.7.2_HtmlJavaScriptInterface openDeepLink() : url: $value is invalid. Not processing."
            4 -> "InApp_6.7.2_HtmlJavaScriptInterface openRichLanding() : url: $value is invalid. Not processing."
            5 -> "InApp_6.7.2_HtmlJavaScriptInterface openWebURL() : $value is invalid. Not processing."
            // Kinds 6 to 13 each log one user attribute as passed in.
            6 -> "InApp_6.7.2_HtmlJavaScriptInterface setAlias() : alias $value"
            7 -> "InApp_6.7.2_HtmlJavaScriptInterface setBirthDate() : birthdate: $value"
            8 -> "InApp_6.7.2_HtmlJavaScriptInterface setEmailId() : emailId: $value"
            9 -> "InApp_6.7.2_HtmlJavaScriptInterface setFirstName() : first name: $value"
            10 -> "InApp_6.7.2_HtmlJavaScriptInterface setGender() : gender: $value"
            11 -> "InApp_6.7.2_HtmlJavaScriptInterface setLastName() : last name: $value"
            12 -> "InApp_6.7.2_HtmlJavaScriptInterface setMobileNumber() : mobile number: $value"
            13 -> "InApp_6.7.2_HtmlJavaScriptInterface setUniqueId() : uniqueId: $value"
            // Kind 14 logs a JSON payload; kinds 15 and 16 print value with no label.
            14 -> "InApp_6.7.2_HtmlJavaScriptInterface setUserAttribute() : userAttrJson: $value"
            15 -> "InApp_6.7.2_HtmlJavaScriptInterface setUserAttributeLocation() : $value"
            16 -> "InApp_6.7.2_HtmlJavaScriptInterface setUserLocation() : $value"
            17 -> "InApp_6.7.2_HtmlJavaScriptInterface setUserName() : username: $value"
            // For example, kind 18 with value "hi" yields the share() line ending in "content:
            // hi".
            18 -> "InApp_6.7.2_HtmlJavaScriptInterface share() : content: $value"
            19 -> "InApp_6.7.2_HtmlJavaScriptInterface trackClick() : payload: $value"
            else -> "InApp_6.7.2_HtmlJavaScriptInterface trackRating() : $value"
        }
    }
}
