package com.lansaro.android.zeroClickSdk.internal;

import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torsalix.bbinstant.core.payments.activity.PaymentWebViewClient;
import com.torsalix.bbinstant.ui.offers.OffersWebChromeClient;
import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;
import com.lansaro.android.zeroClickSdk.R;
import com.lansaro.approvalsdk.SimplUser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Setup task that inflates the fragment's web view, registers the SMS receiver and loads the url.
 */
public final class WebViewInflateTask implements SetupTask {
    public final SimplZeroClickWebViewFragment fragment;
    public final LayoutInflater inflater;
    public final ViewGroup container;

    /**
     * Initialises the Object
     *
     * @param fragment  Fragment whose context is getting wrapped.
     * @param inflater2 Inflater used to inflate Views.
     * @param container ViewGroup inside which current View is added
     */
    public WebViewInflateTask(SimplZeroClickWebViewFragment fragment, LayoutInflater inflater2, ViewGroup container) {
        this.fragment = fragment;
        this.inflater = inflater2;
        this.container = container;
    }

    @Override
    /**
     * SetupTask implementation method which loads the webView and assign views.
     */
    public final Object execute() {
        int layout = R.layout.__fragment_simpl_web_view;
        View view = this.inflater.inflate(layout, this.container, false);
        final SimplZeroClickWebViewFragment fragment = this.fragment;

        fragment.url = this.fragment.getArguments().getString("url");
        fragment.user = (SimplUser) this.fragment.getArguments().getParcelable("transaction");
        this.fragment.urlType = this.fragment.getArguments().getString("url_type");

        this.fragment.webView = view.findViewById(R.id.__simpl_web_view);
        WebView.setWebContentsDebuggingEnabled(false);
        this.fragment.webView.setVerticalScrollBarEnabled(true);
        try {
            // The SMS retriever is only started when its classes are on the classpath
            SmsRetrieverLookup.smsRetriever = Class.forName("com.google.android.gms.auth.api.phone.SmsRetriever");
            SmsRetrieverLookup.commonStatusCodes = Class.forName("com.google.android.gms.common.api.CommonStatusCodes");
            SmsRetrieverLookup.status = Class.forName("com.google.android.gms.common.api.Status");
            Class.forName("com.google.android.gms.auth.api.phone.SmsRetrieverClient");
            try {
                Context context = fragment.getActivity().getApplicationContext();
                try {
                    Object client = SmsRetrieverLookup.client(context);
                    Class clientClass = client.getClass();
                    Method startSmsRetriever = clientClass.getMethod("startSmsRetriever");

                    startSmsRetriever.invoke(client);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
                fragment.smsReceiver = new SmsRetrieverReceiver();
                ((SmsRetrieverReceiver) fragment.smsReceiver).fragment = fragment;
                IntentFilter filter = new IntentFilter();
                filter.addAction(SmsRetrieverLookup.action());
                fragment.getActivity().registerReceiver(fragment.smsReceiver, filter);
            } catch (Exception exception) {
                ExceptionNotifier.getSharedInstance().send(exception);
            }
        } catch (ClassNotFoundException exception) {
            // SMS retriever is not available, continue without it
        }

        WebSettings webSettings = this.fragment.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        this.fragment.webView.setWebChromeClient(new OffersWebChromeClient(2));
        this.fragment.webView.addJavascriptInterface(new JsBridge(fragment), "Simpl");
        this.fragment.webView.setWebViewClient(new PaymentWebViewClient(fragment, 5));

        String address = this.fragment.url;
        Map<String, String> additionalHttpHeaders = new HashMap<>();

        additionalHttpHeaders.put("Sdk-Version", "1.1.3");
        this.fragment.webView.loadUrl(address + "&src=android", additionalHttpHeaders);
        fragment.getActivity().getPackageName();
        return view;
    }
}
