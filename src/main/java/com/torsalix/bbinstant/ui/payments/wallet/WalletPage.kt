package com.torsalix.bbinstant.ui.payments.wallet

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat

import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository
import com.torsalix.bbinstant.core.payments.repository.RepositoryOnSubscribe
import com.torsalix.bbinstant.ui.payments.dortarix.HyperServiceHolder
import com.google.android.material.snackbar.Snackbar

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Shared logic for one wallet screen. activity must be a WalletActivity whose sections are already
 * bound, because init casts it and takes the holders from getSection.
 */
abstract class WalletPage(
    val activity: ActivityLauncher,
    paymentType: PaymentType
) {

    val disposables = CompositeDisposable()

    val balanceSection: WalletTitleHolder
    val tncSection: WalletListHolder

    val optionsSection: OffersBlockHolder
    val addMoneySection: WalletFormHolder
    val offersSection: OffersListHolder
    val delinkButton: Button
    var hyperServiceHolder: HyperServiceHolder? = null

    var delinked = false

    init {
        val walletActivity = activity as WalletActivity
        walletActivity.showLoading(0)
        balanceSection = walletActivity.getSection(0) as WalletTitleHolder
        tncSection = walletActivity.getSection(4) as WalletListHolder
        tncSection.u(true)
        optionsSection = walletActivity.getSection(3) as OffersBlockHolder
        addMoneySection = walletActivity.getSection(1) as WalletFormHolder
        offersSection = walletActivity.getSection(2) as OffersListHolder
        offersSection.u(true)

        // The delink button is built for every page. Pages add it to a container themselves, as
        // the AmazonPay branch does.
        delinkButton = Button(walletActivity)
        delinkButton.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        delinkButton.setTextColor(
            ContextCompat.getColor(
                walletActivity,
                R.color.red
            )
        )
        delinkButton.setBackgroundColor(
            ContextCompat.getColor(
                walletActivity,
                R.color.white
            )
        )
        delinkButton.gravity = Gravity.CENTER
        // AmazonPay gets its own delink label; every other type shares a common one.
        val delinkBtnText = if (paymentType == PaymentType.AMAZONPAY) {
            walletActivity.getString(R.string.btn_delink_amazon)
        } else {
            walletActivity.getString(R.string.btn_delink_common)
        }
        delinkButton.text = delinkBtnText
    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When request 989 returns OK, the payment status is queried for the stored id that
        // WalletPaymentCallback saved from "chargeId".
        if (requestCode == 989 && resultCode == Activity.RESULT_OK) {
            (activity as WalletActivity).showLoading(1)
            val paymentManager = PaymentManager.getInstance()
            val orderId = com.moengage.core.a_2.b
            val paymentRepository: PaymentRepository = paymentManager.paymentRepository
            androidx.recyclerview.widget.c_2.e(Single.create(RepositoryOnSubscribe(paymentRepository, orderId, 0)))
                .subscribe(PaymentStatusConsumer(this, 0),
                    PaymentStatusConsumer(this, 1))
                .run(disposables::add)
        }
    }

    fun closeScreen() {
        // RESULT_OK is reported only after a successful delink, so the caller can tell the wallet
        // was removed.
        if (delinked) {
            (activity as WalletActivity).setResult(Activity.RESULT_OK, null)
        }
        (activity as WalletActivity).finish()
    }

    fun onDelinkResult(pm: PaymentType, success: Boolean) {
        if (success) {
            delinked = true
            closeScreen()
        } else {
            // If displayName is null, the message reads "Could not delink  wallet".
            val payType = pm.displayName ?: ""
            Snackbar.make(delinkButton, "Could not delink $payType wallet", Snackbar.LENGTH_SHORT)
                .run((activity as WalletActivity)::showSnackbar)
        }
    }

}
