/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the app
 * calls. The SDK's own screens that create this fragment are not in the build, so nothing shows it; the
 * app's PaymentWebViewClient (mode 5) only reads and writes these members.
 */
package com.lansaro.android.zeroClickSdk.internal;

import android.app.ProgressDialog;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The Simpl zero-click web page: its WebView, the loading dialog, whether a page is loading and an
 * OTP waiting to be filled into the page ("" when none).
 */
public class SimplZeroClickWebViewFragment extends Fragment {

    public WebView webView;
    public ProgressDialog loaderDialog;
    public boolean pageLoading;
    public String pendingOtp = "";

    /**
     * Calls the page's JavaScript function with one string argument.
     */
    public static void invokeJsFunction(WebView webView, String function, String argument) {
        if (webView != null) {
            webView.evaluateJavascript(function + "('" + argument + "')", null);
        }
    }
}
