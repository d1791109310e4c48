package com.lansaro.android.zeroClickSdk.internal;

/**
 * Calls one JavaScript function of the fragment's page with one argument, on the thread it is run on
 * (JsBridge posts it to the UI thread).
 */
public final class JsCallbackRunnable implements Runnable {
    public final SimplZeroClickWebViewFragment fragment;
    public final String function;
    public final String argument;

    public JsCallbackRunnable(SimplZeroClickWebViewFragment fragment, String function, String argument) {
        this.fragment = fragment;
        this.function = function;
        this.argument = argument;
    }

    @Override
    public final void run() {
        SimplZeroClickWebViewFragment.invokeJsFunction(fragment.webView, function, argument);
    }
}
