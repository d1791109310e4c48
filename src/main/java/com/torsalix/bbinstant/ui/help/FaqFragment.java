/*
 * Shows a web page full-screen inside a fragment: newInstance stores the URL in the arguments
 * under "url", and onCreateView builds a WebView that fills its parent, turns on JavaScript and
 * loads that URL.
 */
package com.torsalix.bbinstant.ui.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class FaqFragment extends Fragment {

    private WebView webView;

    public static FaqFragment newInstance(String url) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments().getString("url");
        webView.loadUrl(url);
        return webView;
    }


}
