/*
 * Shows an account-deactivation web page in a WebView under a toolbar with an up arrow. onCreate
 * inflates the layout, sets up the toolbar, configures the WebView and only then loads the page,
 * so the settings apply to the first load.
 */
package com.torsalix.bbinstant.ui.help

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.payments.activity.ActivityWebViewClient
import com.torsalix.bbinstant.ui.BaseActivity
import com.facebook.shimmer.ShimmerFrameLayout

class DeleteAccountActivity : BaseActivity() {
    lateinit var webView: WebView
    lateinit var shimmerLayout: ShimmerFrameLayout

    val goBackUrl = "https://selfserveapp.kapturecrm.com/go-back"

    var isConfirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        shimmerLayout = findViewById(R.id.shimmer_delete_account)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_activity_faqs)

        webView = findViewById(R.id.webview_delete_account)
        // Page navigation callbacks go to ActivityWebViewClient; JavaScript, script-opened windows
        // and DOM storage are switched on before loading.
        webView.webViewClient = ActivityWebViewClient(this, 1)
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Together with loadWithOverviewMode, this lays the page out at its declared viewport
        // width and opens it zoomed out to fit the screen.
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true

        webView.loadUrl("https://selfserveapp.kapturecrm.com/support-portals/deactivation/bb-instant")

    }

    /**
     * The toolbar up arrow arrives as android.R.id.home, so it closes the screen the same way as
     * the system back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
