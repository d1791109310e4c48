/*
 * Hosts a WebView created in code as the fragment's whole view, sized to fill its parent.
 * onCreateView enables JavaScript and DOM storage, turns off the cache and attaches a
 * PaymentWebViewClient. It then applies the user agent and URL that newInstance stored in the
 * arguments.
 */
package com.torsalix.bbinstant.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.core.payments.activity.PaymentWebViewClient;

/**
 * This fragment provides a web page that can be specified as part of the arguments when constructing this fragment.
 */
public class WebViewFragment extends Fragment {
    /**
     * Assigned only in onCreateView, so it is null before the view exists.
     */
    public WebView webView;

    public WebViewFragment() {
    }

    /**
     * Stores the values in the fragment arguments under "url" and "user_agent", the keys
     * onCreateView reads back.
     */
    public static WebViewFragment newInstance(String url, String userAgent) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("user_agent", userAgent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network rather than the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient(this, 1));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty user agent leaves the WebView's default, which is what the empty
            // string from AboutUsLinkListener gets.
            if (!TextUtils.isEmpty(bundle.getString("user_agent")))
                webView.getSettings().setUserAgentString(bundle.getString("user_agent"));
            // With no arguments or an empty URL nothing is loaded and the page stays blank.
            if (!TextUtils.isEmpty(bundle.getString("url")))
                webView.loadUrl(bundle.getString("url"));
        }
        return webView;
    }
}
