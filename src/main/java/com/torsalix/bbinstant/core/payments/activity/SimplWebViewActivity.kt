/*
 * Hosts one JavaScript-enabled WebView for the Simpl flow, loading the url extra with caching off
 * and passing page events to PaymentWebViewClient in mode 0. That client spots the
 * register-new-user callback, shows loadingView and fills coroutineScope, which onDestroy cancels
 * so the pending finish does not run after destruction.
 */
package com.torsalix.bbinstant.core.payments.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ui.offers.OffersJsBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class SimplWebViewActivity : AppCompatActivity() {
    lateinit var webView: WebView
    lateinit var loadingView: View
    /**
     * Stays null until the callback page loads and PaymentWebViewClient sets it.
     */
    var coroutineScope: CoroutineScope? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_simpl_web_view)
            webView = findViewById(R.id.wv_simpl)!!
            loadingView = findViewById(R.id.loading_screen_simpl)!!
            // Enable JavaScript
            webView.settings.javaScriptEnabled = true

            // Set a WebChromeClient to handle JavaScript alerts and other dialogs
            webView.webChromeClient = WebChromeClient()

            webView.webViewClient = PaymentWebViewClient(this@SimplWebViewActivity, 0)
            val jsBridge = OffersJsBridge(this@SimplWebViewActivity)
            // Page scripts reach the bridge through the name JavaScriptInterface.
            webView.addJavascriptInterface(jsBridge, "JavaScriptInterface")

            // Clear the cache
            webView.clearCache(true)

            // Set WebView's cache mode to LOAD_NO_CACHE
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

            // Load the initial URL
            val url = intent.getStringExtra("url")
            // Without a url extra the WebView stays blank and the activity stays open.
            if (url != null) {
                webView.loadUrl(url)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope?.cancel()
    }

}
