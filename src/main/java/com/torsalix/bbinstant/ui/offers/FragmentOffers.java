/*
 * Offers screen that shows a web page in a WebView with JavaScript on, a native bridge named
 * JavaScriptInterface and caching off. The page comes from the url fragment argument when present,
 * otherwise from the offers URL in the stored app settings. With neither, nothing is loaded.
 */
package com.torsalix.bbinstant.ui.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.activity.PaymentWebViewClient;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.NavigationFragment;

public class FragmentOffers extends NavigationFragment
{

    public WebView webView;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_offers, container, false);
    }

    @Override
    public final int getSelectedMenuId()
    {
        // Marks the offers entry as this screen's selected menu item.
        return R.id.nav_offers;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle("Offers");

        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new OffersWebChromeClient(0));
        webView.setWebViewClient(new PaymentWebViewClient(this, 4));
        webView.addJavascriptInterface(new OffersJsBridge(view.getContext()), "JavaScriptInterface");
        // Clearing the cache and using LOAD_NO_CACHE makes each visit fetch the page from the
        // network.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        Bundle bundle = getArguments();
        if(bundle != null ) {
            String urlToLoad = bundle.getString("url");
            if (urlToLoad != null){
                webView.loadUrl(urlToLoad);
                // Returning here keeps the settings URL from replacing the one passed in the
                // arguments.
                return;
            }
        }

        // App settings may be absent, in which case the WebView stays blank.
        if (PreferenceStore.getInstance().getAppSettings() != null) {
            String url = PreferenceStore.getInstance().getAppSettings().getOffersUrl();
            webView.loadUrl(url);
        }
    }
}
