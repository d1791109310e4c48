/*
 * WalletPage is the base for every wallet page. Its constructor takes the section holders from
 * WalletActivity by index, hides the loading overlay and the tnc and offers sections, and builds a
 * delink button that a page may add to its layout. It owns the CompositeDisposable that all of its
 * subscriptions join, which WalletActivity.onDestroy disposes. It also checks Amazon Pay status
 * when the payment screen returns, refreshes the balance, and, after a successful delink, closes
 * the screen with RESULT_OK.
 */
package com.torsalix.bbinstant.ui.payments.wallet

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat

import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.payments.repository.AmazonPayStatusOnSubscribe
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import `in`.dortarix.hyperinteg.HyperServiceHolder
import com.google.android.material.snackbar.Snackbar

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * activity must be a WalletActivity, because init and most methods cast it.
 */
abstract class WalletPage(
    @JvmField val activity: ActivityLauncher,
    @JvmField val paymentType: PaymentType
) {

    @JvmField
    val disposables = CompositeDisposable()

    @JvmField
    val balanceSection: WalletTitleHolder
    @JvmField
    val tncSection: WalletListHolder

    @JvmField
    val optionsSection: OffersBlockHolder
    @JvmField
    val addMoneySection: WalletFormHolder
    @JvmField
    val offersSection: OffersListHolder
    @JvmField
    val delinkButton: Button
    @JvmField
    var hyperServiceHolder: HyperServiceHolder? = null

    /**
     * Set only by a successful onDelinkResult; closeScreen reports RESULT_OK to the caller only
     * when this flag is true.
     */
    @JvmField
    var delinked = false

    /**
     * The casts here need WalletActivity to have built its section holders before any page is
     * constructed.
     */
    init {
        val walletActivity = activity as WalletActivity
        walletActivity.showLoading(0)
        balanceSection = walletActivity.getSection(0) as WalletTitleHolder
        tncSection = walletActivity.getSection(4) as WalletListHolder
        tncSection.setHidden(true)
        optionsSection = walletActivity.getSection(3) as OffersBlockHolder
        addMoneySection = walletActivity.getSection(1) as WalletFormHolder
        offersSection = walletActivity.getSection(2) as OffersListHolder
        offersSection.setHidden(true)

        // A delink button is created for every page, but in WalletActivity only the Amazon Pay
        // branch adds it to a layout.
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
        val delinkBtnText = if (paymentType == PaymentType.AMAZONPAY) {
            walletActivity.getString(R.string.btn_delink_amazon)
        } else {
            walletActivity.getString(R.string.btn_delink_common)
        }
        delinkButton.text = delinkBtnText
    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 989 with RESULT_OK triggers a status check on the stored chargeId; every
        // other result is ignored.
        if (requestCode == 989 && resultCode == Activity.RESULT_OK) {
            (activity as WalletActivity).showLoading(1)
            val paymentManager = PaymentManager.getInstance()
            val orderId = chargeId
            val paymentRepository: PaymentRepository = paymentManager.repository
            Single.create(AmazonPayStatusOnSubscribe(paymentRepository, orderId, 0))
                .compose(SingleSchedulerTransformer(1))
                .subscribe(WalletFailureConsumer(this, 0),
                    WalletFailureConsumer(this, 1))
                .run(disposables::add)
        }
    }

    /**
     * Fetches this page's balance again and shows it in the balance section, never below zero. A
     * failed fetch leaves the shown balance as it was.
     */
    fun refresh() {
        val walletActivity = activity as WalletActivity
        PaymentManager.getInstance().fetchBalance(paymentType)
            .compose<Any>(SingleSchedulerTransformer(1))
            .subscribe({ handler ->
                val balance = ((handler as PaymentMethod).paymentState as PaymentBalance).balance
                balanceSection.titleText.text =
                    "${walletActivity.getString(R.string.rupee_symbol)} ${Math.max(balance, 0.0)}"
            }, { })
            .run(disposables::add)
    }

    fun closeScreen() {
        // After a delink, the caller gets RESULT_OK with no data; otherwise the activity finishes
        // with whatever result is already set.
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
            // A null display name becomes "", which gives the message "Could not delink  wallet".
            val payType = pm.displayName ?: ""
            Snackbar.make(delinkButton, "Could not delink $payType wallet", Snackbar.LENGTH_SHORT)
                .run((activity as WalletActivity)::showSnackbar)
        }
    }

    companion object {
        /**
         * The charge id of the last Amazon Pay add-money request, stored by WalletPaymentCallback
         * and checked when the payment screen returns (request 989).
         */
        @JvmField
        var chargeId: String? = null
    }
}
