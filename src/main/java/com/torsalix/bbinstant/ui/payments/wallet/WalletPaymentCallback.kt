/*
 * Receives results for the GenericWalletItem page, and type picks the handling. Type 0 takes the
 * add-money response JSON, launches the Amazon Pay flow with its URL and stores its chargeId for
 * the later status check in WalletPage.handleActivityResult. Type 1 is the add-money error path,
 * which shows a snackbar. Type 2 passes the boolean delink result on to onDelinkResult, and any
 * other type reports a delink failure. Every branch hides the loading overlay.
 */
package com.torsalix.bbinstant.ui.payments.wallet

import android.view.View
import android.widget.Toast

import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayError
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionRequest
import com.amazon.android.amazonpay.api.AmazonPayLauncher
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

import io.reactivex.functions.Consumer

class WalletPaymentCallback(val item: GenericWalletItem, val type: Int) : Consumer<Any> {

    override fun accept(o: Any) {
        val page = item
        when (type) {
            0 -> {
                val json = o as JsonObject
                // The JSON must contain string fields "amazonPayUrl" and "chargeId"; Gson's get
                // returns null for a missing key, and asString on null throws.
                val url = json.get("amazonPayUrl").asString
                val activity = page.activity as WalletActivity
                val amazonPayRequest = AmazonPayTransactionRequest(
                    url,
                    hashMapOf<String, Any>("MERCHANT_ID" to "YOUR_AMAZON_PAY_MERCHANT_ID")
                )
                // An AmazonPayError only shows a toast; execution continues, so the chargeId is
                // still stored and the overlay is still hidden.
                try {
                    AmazonPayLauncher.startBrowsing(amazonPayRequest, activity)
                } catch (e: AmazonPayError) {
                    Toast.makeText(
                        App.instance,
                        activity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Stored in the companion so that WalletPage.handleActivityResult can check this
                // charge when request 989 returns.
                WalletPage.chargeId = json.get("chargeId").asString
                activity.showLoading(0)
            }

            1 -> {
                val activity = page.activity as WalletActivity
                activity.showLoading(0)
                val bar = Snackbar.make(page.addMoneySection.root, "Something went wrong.", Snackbar.LENGTH_SHORT)
                activity.showSnackbar(bar)
            }

            2 -> {
                val success = o as Boolean
                (page.activity as WalletActivity).showLoading(0)
                // The payment type comes from the method's PaymentBalance state and names the
                // wallet in the failure snackbar.
                page.onDelinkResult((page.paymentMethod.paymentState as PaymentBalance).paymentType, success)
            }

            else -> {
                (page.activity as WalletActivity).showLoading(0)
                // Any type other than 0, 1 or 2 is treated as a failed delink.
                page.onDelinkResult((page.paymentMethod.paymentState as PaymentBalance).paymentType, false)
            }
        }
    }
}
