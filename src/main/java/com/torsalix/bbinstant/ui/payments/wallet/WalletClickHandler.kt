/*
 * Handles clicks on the KwikWalletPresenter page. With action 0 it dispatches on the clicked
 * view's id. The add-money button validates the typed amount, starts an add-money request whose
 * result goes to PaymentResultConsumer 0 (success) or 1 (error), and logs an analytics event; the
 * history and refund rows open their activities. Any other action opens the recharge offer detail
 * screen for the offer stored in the clicked view's tag.
 */
package com.torsalix.bbinstant.ui.payments.wallet

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.moengage.AnalyticsProperties
import com.torsalix.bbinstant.core.offers.RechargeOfferDetailActivity
import com.torsalix.bbinstant.core.offers.entity.OfferData
import com.torsalix.bbinstant.core.payments.repository.AddMoneyOnSubscribe
import com.torsalix.bbinstant.core.payments.repository.Kwik24Repository
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import com.torsalix.bbinstant.ui.help.activity.FAQWebViewActivity
import com.torsalix.bbinstant.ui.wallet_history.WalletHistoryActivity
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper

import io.reactivex.Single

/**
 * WalletActivity creates this with action 0 for the button and rows, and with 1 for the page's
 * terms listener.
 */
class WalletClickHandler(
    val page: KwikWalletPresenter,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                when (view.id) {
                    R.id.btn_addmoney -> {
                        val activity = page.activity
                        val inputSection = page.addMoneySection
                        val amount =
                            inputSection.amountInput.text.toString().replace("\u20b9", "").trim()
                        val amt =
                            try {
                                Integer.parseInt(amount)
                            } catch (e: Exception) {
                                -1
                            }
                        // The accepted range is inclusive: 1 and 9999 pass, while 0, -1 and 10000
                        // are rejected.
                        if (amt in 1..9999) {
                            (activity as WalletActivity).showLoading(1)
                            val repository: Kwik24Repository = page.repositoryHolder.kwik24Repository
                            // The request is added to the page's disposables so
                            // WalletActivity.onDestroy can cancel it.
                            Single.create(AddMoneyOnSubscribe(amt, 0, repository))
                                .compose(SingleSchedulerTransformer(1))
                                .subscribe(
                                    PaymentResultConsumer(page, 0),
                                    PaymentResultConsumer(page, 1)
                                )
                                .also(page.disposables::add)
                            // The add-money event is logged only for accepted amounts.
                            val properties: Properties = AnalyticsProperties
                                .buildEventProperties("NA")
                            properties.addAttribute(
                                "amount",
                                amt.toString()
                            )
                            val app = App.instance!!
                            MoEAnalyticsHelper.INSTANCE.trackEvent(app, "click_add_money", properties)
                        } else {
                            inputSection.amountInput.error = "Please enter amount between 1 - 10000"
                        }

                        // The keyboard is hidden after both the accepted and the rejected case.
                        val imm = view.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            view.windowToken, 0
                        )
                    }
                    R.id.wallet_option_item -> {
                        WalletHistoryActivity::class.java
                            .run { Intent(page.activity as WalletActivity, this) }
                            .run(page.activity::startActivity)
                    }

                    R.id.rl_wallet_refund_queries -> {
                        val activity = page.activity as Activity
                        FAQWebViewActivity::class.java
                            .run { Intent(activity, this) }
                            .run(activity::startActivity)
                    }
                }
            }
            else -> {
                val context = page.activity
                // The clicked view's tag must hold an OfferData.RechargeOffers, or the cast
                // throws; the detail screen opens with a scene transition from WalletActivity.
                Intent(view.context, RechargeOfferDetailActivity::class.java)
                    .also {
                        it.putExtra(
                            "data",
                            view.tag as OfferData.RechargeOffers
                        )
                    }
                    .run { context.startActivity(
                        this,
                        ActivityOptions.makeSceneTransitionAnimation(context as WalletActivity).toBundle()
                    )}
            }
        }
    }

}
