/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK's SMS receiver (proprietary, not served): only the
 * members the code calls. WebViewInflateTask registers it for the SMS Retriever's broadcast; it takes the
 * one-time code out of the message and fills it into the page, or keeps it until the page has loaded
 * (PaymentWebViewClient mode 5 fills it then).
 */
package com.lansaro.android.zeroClickSdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsRetrieverReceiver extends BroadcastReceiver {

    private static final Pattern OTP = Pattern.compile("\\b(\\d{4,8})\\b");

    public SimplZeroClickWebViewFragment fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
        Matcher matcher = OTP.matcher(message == null ? "" : message);
        if (fragment == null || !matcher.find()) {
            return;
        }
        fragment.pendingOtp = matcher.group(1);
        if (!fragment.pageLoading) {
            SimplZeroClickWebViewFragment.invokeJsFunction(fragment.webView, "fillOTP", fragment.pendingOtp);
        }
    }
}
