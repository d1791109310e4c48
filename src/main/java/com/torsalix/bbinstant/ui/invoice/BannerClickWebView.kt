/*
 * Opens the URL from the "url" intent extra in a web view. JavaScript, scripted window opening,
 * DOM storage, wide viewport and overview mode are turned on, and navigation is handled by
 * PaymentWebViewClient.
 */
package com.torsalix.bbinstant.ui.invoice

import android.os.Bundle
import android.webkit.WebView
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.payments.activity.PaymentWebViewClient
import com.torsalix.bbinstant.ui.BaseActivity

class BannerClickWebView : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.banner_click_webview)
        val bannerUrl = intent.getStringExtra("url")

        val webView: WebView = findViewById(R.id.webview_banner_click)
        // The client and settings are set before loadUrl, so the first load already goes through
        // them.
        webView.webViewClient = PaymentWebViewClient(this, 3)
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        val wwp = true
        webView.settings.useWideViewPort = wwp
        val dom = true
        webView.settings.domStorageEnabled = dom
        val ovm = true
        webView.settings.loadWithOverviewMode = ovm

        // With no "url" extra nothing is loaded and the view stays blank.
        bannerUrl?.let { webView.loadUrl(it) }
    }
}
