/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the code
 * calls. The SDK's screen BaseSimplScreen shows it; its view is built by WebViewInflateTask (the page
 * with the JsBridge), the app's PaymentWebViewClient (mode 5) and the SDK's tasks read and write these
 * members. Nothing in the app opens the screen (the stand-in Simpl approves no user).
 */
package com.lansaro.android.zeroClickSdk.internal;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.lansaro.android.fingerprint.ExtraData;
import com.lansaro.android.fingerprint.SimplDataCollection;
import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;
import com.lansaro.approvalsdk.SimplUser;

/**
 * The Simpl zero-click web page: its url and kind ("verification_url" or "redirection_url"), the user,
 * its WebView, the loading dialog, whether a page is loading, an OTP waiting to be filled into the page
 * ("" when none), the SMS receiver, and the page's data request.
 */
public class SimplZeroClickWebViewFragment extends Fragment implements ZeroClickContent {

    public String url;
    public SimplUser user;
    public String urlType;
    public WebView webView;
    public ProgressDialog loaderDialog;
    public boolean pageLoading;
    public boolean closing;
    public String pendingOtp = "";
    public BroadcastReceiver smsReceiver;
    public SimplDataCollection dataCollection;
    public ExtraData extraData;

    /**
     * Calls the page's JavaScript function with one string argument.
     */
    public static void invokeJsFunction(WebView webView, String function, String argument) {
        if (webView != null) {
            webView.evaluateJavascript(function + "('" + argument + "')", null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseSimplScreen) context).content = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return (View) new WebViewInflateTask(this, inflater, container).execute();
        } catch (Throwable throwable) {
            ExceptionNotifier.getSharedInstance().send(throwable);
            getActivity().finish();
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        if (smsReceiver != null) {
            getActivity().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        super.onDestroyView();
    }
}
