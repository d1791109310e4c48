/*
 * Adapts WebView callbacks to six kinds of owner selected by mode: 0 a SimplWebViewActivity, 1 a
 * WebViewFragment, 2 a VideoInstructionActivity, 3 a BannerClickWebView, 4 a FragmentOffers and 5
 * a SimplZeroClickWebViewFragment. Each override checks mode first, casts activity to that owner's
 * type and works on its public state: the loading view and coroutine scope in mode 0, and the
 * loader dialog, pageLoading flag and pending OTP in mode 5. Modes without a branch fall through
 * to the default WebViewClient behaviour. Mode 5 relies on callback order: onPageStarted creates
 * and shows the loader, and onPageFinished dismisses it, clears the reference and then pushes any
 * waiting OTP into the page.
 */
package com.torsalix.bbinstant.core.payments.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.http.SslError
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.ui.common.WebViewFragment
import com.torsalix.bbinstant.ui.help.SslErrorClickListener
import com.torsalix.bbinstant.ui.help.VideoInstructionActivity
import com.torsalix.bbinstant.ui.invoice.BannerClickWebView
import com.torsalix.bbinstant.ui.offers.FragmentOffers
import com.google.android.material.snackbar.Snackbar
import com.lansaro.android.zeroClickSdk.internal.SimplZeroClickWebViewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Shared WebViewClient; mode selects the behaviour for the owner held in activity
class PaymentWebViewClient(private val activity: Any, private val mode: Int) : WebViewClient() {
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        when (mode) {
            1 -> {
                super.onReceivedError(view, request, error)
                // The cast and Snackbar sit in a try block with an empty catch, so any exception
                // from either drops the message instead of crashing.
                try {
                    val fragment = activity as WebViewFragment
                    Snackbar.make(fragment.webView, "Something went wrong.", Snackbar.LENGTH_SHORT)
                        .show()
                } catch (e: Exception) {
                }
            }
            2 -> {
                super.onReceivedError(view, request, error)
                // An error whose description is exactly net::ERR_FAILED passes silently; every
                // other description shows the Snackbar on the activity's webView.
                if (error.description != "net::ERR_FAILED") {
                    Snackbar.make(
                        (activity as VideoInstructionActivity).webView,
                        "Something went wrong.",
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
            4 -> {
                super.onReceivedError(view, request, error)
                val fragment: Fragment = activity as FragmentOffers
                // Fragment.getString needs an attached context, so the toast is shown only while
                // the fragment is added and the error is silent otherwise.
                if (fragment.isAdded) {
                    Toast.makeText(
                        view.context,
                        fragment.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> super.onReceivedError(view, request, error)
        }
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        when (mode) {
            2 -> super.onReceivedSslError(view, handler, error)
            3 -> {
                handler.toString()
                error.toString()
                // Mode 3 shows a Continue/Cancel prompt on the banner activity, passing the
                // handler to SslErrorClickListener with codes 2 and 3; the page stays blocked
                // until the handler is told to proceed or cancel.
                val dialogBuilder = AlertDialog.Builder(this.activity as BannerClickWebView)
                dialogBuilder.setMessage("Something went wrong")
                dialogBuilder.setPositiveButton(
                    "Continue",
                    SslErrorClickListener(handler, 2)
                )
                dialogBuilder.setNegativeButton(
                    "Cancel",
                    SslErrorClickListener(handler, 3)
                )
                val dialog = dialogBuilder.create()
                dialog.show()
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        when (mode) {
            2 -> super.onPageStarted(view, url, favicon)
            5 -> {
                super.onPageStarted(view, url, favicon)
                // pageLoading is set before the dialog checks, so the fragment sees the load as in
                // progress even when no dialog can be shown.
                val fragment = this.activity as SimplZeroClickWebViewFragment
                fragment.pageLoading = true

                // Check if the fragment is attached to an activity that is not finishing
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    // Check if the progress dialog is not already showing
                    if (fragment.loaderDialog == null || !fragment.loaderDialog!!.isShowing) {
                        // A new ProgressDialog replaces any stored one that is no longer showing;
                        // it ignores outside touches and back presses until onPageFinished
                        // dismisses it.
                        fragment.loaderDialog = ProgressDialog(fragment.activity)
                        fragment.loaderDialog!!.isIndeterminate = true
                        fragment.loaderDialog!!.setCanceledOnTouchOutside(false)
                        fragment.loaderDialog!!.setCancelable(false)
                        fragment.loaderDialog!!.setMessage("Loading...")
                        fragment.loaderDialog!!.show()
                    }
                }
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }


    override fun onPageFinished(view: WebView, url: String?) {
        when (mode) {
            0 -> {
                super.onPageFinished(view, url)
                // Only the register-new-user callback URL ends the flow; other pages in mode 0
                // just finish loading.
                if (url != null && url.contains("/kwik24paymentgateway/payment/simpl/callback/bb/register-new-user")) {
                    val simplActivity = this.activity as SimplWebViewActivity
                    // Create a coroutine scope on the main thread for handling the response
                    simplActivity.coroutineScope = CoroutineScope(Dispatchers.Main)

                    simplActivity.loadingView.visibility = View.VISIBLE
                    // Storing the scope on the activity lets its onDestroy cancel this launch;
                    // otherwise the coroutine hides the loading view and finishes with RESULT_OK.
                    simplActivity.coroutineScope?.launch {
                        SimplResultCoroutine(simplActivity).run()
                    }
                }
            }
            2 -> super.onPageFinished(view, url)
            5 -> {
                super.onPageFinished(view, url)
                val fragment = this.activity as SimplZeroClickWebViewFragment
                fragment.pageLoading = false

                // Check if the fragment is attached to an activity that is not finishing
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    // Dismiss the loading dialog if it is showing
                    if (fragment.loaderDialog != null && fragment.loaderDialog!!.isShowing) {
                        fragment.loaderDialog!!.dismiss()
                    }
                }
                // The reference is cleared even when the activity is finishing, so the next
                // onPageStarted builds a fresh dialog instead of reusing this one.
                fragment.loaderDialog = null // Reset the dialog after dismiss

                // pendingOtp is left unchanged here, so every later page finish in this mode calls
                // fillOTP again while it stays non-empty.
                if (fragment.pendingOtp != "") {
                    // Fill the pending OTP into the page
                    val otp = fragment.pendingOtp
                    SimplZeroClickWebViewFragment.invokeJsFunction(fragment.webView, "fillOTP", otp)
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String
    ) {
        when (mode) {
            2 -> super.onReceivedHttpAuthRequest(view, handler, host, realm)
            else -> super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        when (mode) {
            3 -> {
                // Mode 3 keeps every link in the same WebView; url!! throws if the platform passes
                // null.
                view.loadUrl(url!!)
                return true
            }
            5 -> {
                // Mode 5 takes over only mailto: links; returning false for every other URL lets
                // WebView load it itself, and url!! throws on null.
                if (url!!.startsWith("mailto:")) {
                    // Parse the mailto link
                    val mailto = MailTo.parse(url)
                    // EXTRA_EMAIL and EXTRA_CC expect string arrays, so the single parsed To and
                    // Cc values are wrapped, and Cc is added only when the link has one.
                    val mailtoTo = arrayOf<String?>(mailto.to)
                    val mailtoSubject = mailto.subject
                    val mailtoBody = mailto.body
                    val mailtoCc = mailto.cc

                    // Create an intent to open the mail app with pre-filled fields
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_EMAIL, mailtoTo)
                    intent.putExtra(Intent.EXTRA_TEXT, mailtoBody)
                    intent.putExtra(Intent.EXTRA_SUBJECT, mailtoSubject)
                    mailtoCc?.let { intent.putExtra(Intent.EXTRA_CC, arrayOf(it)) }
                    intent.setType("message/rfc822") // Set MIME type for email

                    // Start the mail app using the intent
                    val mailClient: Fragment = this.activity as SimplZeroClickWebViewFragment
                    // If no app can handle the send intent, the exception is swallowed, so the tap
                    // only reloads the page.
                    try {
                        mailClient.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }

                    // Reload the WebView
                    view.reload()
                    // Returning true keeps the WebView from trying to load the mailto: URL itself.
                    return true
                }
                return false
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String?,
        failingUrl: String
    ) {
        // Mode 3 ignores this deprecated callback; the newer onReceivedError above has no mode 3
        // branch and reaches super.
        if (mode != 3) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }
}
