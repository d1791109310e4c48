/*
 * Routes WebView callbacks to one of two host activities chosen by mode: mode 0 treats every
 * navigation in a ZetaActivity as the end of a payment, and mode 1 handles page loading, SSL
 * prompts and exit detection for a DeleteAccountActivity. In mode 1 the client shares the
 * activity's isConfirmed flag across callbacks: onPageStarted clears it, an intercepted navigation
 * sets it, and onPageFinished reads it to decide whether to hide the shimmer. Each branch casts
 * activity to the type its mode expects, so a mismatched pair fails with ClassCastException on the
 * first callback.
 */
package com.torsalix.bbinstant.core.payments.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ui.BaseActivity
import com.torsalix.bbinstant.ui.help.DeleteAccountActivity
import com.torsalix.bbinstant.ui.help.SslErrorClickListener

// Shared WebViewClient; mode 0 serves ZetaActivity, mode 1 serves DeleteAccountActivity
class ActivityWebViewClient(private val activity: BaseActivity, private val mode: Int) : WebViewClient() {
    /**
     * The framework's default for this overload forwards to the String overload below, so in mode
     * 1 isConfirmed is set first and the page is then loaded there.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        when (mode) {
            0 -> {
                val uri = request.url
                val DEFAULT_CODE = ZetaActivity.DEFAULT_CODE
                val zetaActivity: Activity = activity as ZetaActivity
                // A URL counts as success when it contains "success" or "SUCCESS" but not
                // "unsuccess" in any case: ".../payment/success" returns RESULT_OK with the URL as
                // data, while ".../UNSUCCESS" or ".../failed" finishes without setting a result.
                if ((uri.toString().contains("success") || uri.toString()
                        .contains("SUCCESS")) && !uri.toString()
                        .contains("unsuccess", ignoreCase = true)
                ) {
                    val result = Intent()
                    result.setData(uri)
                    zetaActivity.setResult(Activity.RESULT_OK, result)
                    zetaActivity.finish()
                } else {
                    val result = Intent()
                    result.setData(uri)
                    zetaActivity.finish()
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
            else -> {
                (activity as DeleteAccountActivity).isConfirmed = true
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (mode != 1) {
            return super.shouldOverrideUrlLoading(view, url)
        }
        // Mode 1 loads every link in the same WebView and returns true, so no other app handles
        // it; url!! throws if the platform passes null.
        view.loadUrl(url!!)
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        if (mode != 1) {
            super.onPageStarted(view, url, favicon)
        } else {
            // Clearing isConfirmed at the start of each load lets onPageFinished tell whether a
            // navigation was intercepted in between.
            super.onPageStarted(view, url, favicon)
            (activity as DeleteAccountActivity).isConfirmed = false
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        if (mode == 0) {
            super.onPageFinished(view, url)
        } else {
            super.onPageFinished(view, url)
            val deleteAccountActivity = activity as DeleteAccountActivity
            // Example: a load that finishes with no intercepted navigation leaves isConfirmed
            // false and hides the shimmer, while one that redirects leaves it true, so the shimmer
            // stays until a later load finishes cleanly.
            if (!deleteAccountActivity.isConfirmed) {
                deleteAccountActivity.shimmerLayout.setVisibility(View.GONE)
            }
        }
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String?,
        failingUrl: String
    ) {
        // Mode 1 does nothing here, so errors reported through this deprecated callback are
        // ignored.
        if (mode != 1) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        if (mode != 1) {
            super.onReceivedSslError(view, handler, error)
        } else {
            handler.toString()
            error.toString()
            // Mode 1 asks the user how to go on, giving each button a SslErrorClickListener built
            // with the handler and its own code, 0 for continue and 1 for cancel; the load waits
            // until the handler is told to proceed or cancel.
            val deleteAccountActivity = activity as DeleteAccountActivity
            val dialogBuilder = AlertDialog.Builder(deleteAccountActivity)
            dialogBuilder.setMessage(deleteAccountActivity.getString(
                R.string.something_went_wrong))
            dialogBuilder.setPositiveButton(
                deleteAccountActivity.getString(R.string.continue_),
                SslErrorClickListener(handler, 0)
            )
            dialogBuilder.setNegativeButton(
                deleteAccountActivity.getString(R.string.cancel),
                SslErrorClickListener(handler, 1)
            )
            val dialog = dialogBuilder.create()
            dialog.show()
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        if (mode != 1) {
            return super.shouldInterceptRequest(view, request)
        }
        if (request != null) {
            val uri = request.url
            if (uri != null) {
                val url = uri.toString()
                val deleteAccountActivity = activity as DeleteAccountActivity
                // Any request, subresources included, whose URL begins with goBackUrl ends the
                // screen with result code 210; the request still goes to super, which by default
                // lets WebView load it normally.
                if (url != null && url.startsWith(
                        deleteAccountActivity.goBackUrl
                    )
                ) {
                    // Set the result code to 210 and finish the activity
                    deleteAccountActivity.setResult(210)
                    deleteAccountActivity.finish()
                }
            }
        }
        return super.shouldInterceptRequest(view, request)
    }
}
