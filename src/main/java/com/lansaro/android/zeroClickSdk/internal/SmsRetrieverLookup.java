package com.lansaro.android.zeroClickSdk.internal;

import android.content.Context;

/**
 * The Google SMS Retriever classes, looked up by name (WebViewInflateTask sets them when they are on the
 * class path), and the two calls made through them.
 */
public final class SmsRetrieverLookup {
    public static Class smsRetriever;
    public static Class commonStatusCodes;
    public static Class status;

    /** SmsRetriever.getClient(context). */
    public static Object client(Context context) throws ReflectiveOperationException {
        return smsRetriever.getMethod("getClient", Context.class).invoke(null, context);
    }

    /** SmsRetriever.SMS_RETRIEVED_ACTION. */
    public static String action() throws ReflectiveOperationException {
        return (String) smsRetriever.getField("SMS_RETRIEVED_ACTION").get(null);
    }
}
