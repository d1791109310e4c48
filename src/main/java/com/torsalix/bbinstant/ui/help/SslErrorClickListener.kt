/*
 * Responds to a click in an SSL error dialog. Whatever code it was given, the click cancels the
 * pending SslErrorHandler, so that page load does not proceed.
 */
package com.torsalix.bbinstant.ui.help

import android.content.DialogInterface
import android.webkit.SslErrorHandler

/**
 * Click Listener for errors
 */
class SslErrorClickListener(
    private val handler: SslErrorHandler,
    private val code: Int
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // All four branches call the same method.
        when (code) {
            0 -> handler.cancel()
            1 -> handler.cancel()
            2 -> handler.cancel()
            else -> handler.cancel()
        }
    }

}
