/*
 * Routes each value from an Rx stream to one of eleven UI or state handlers. The handler is fixed
 * by the integer type given at construction, and that handler casts both the emitted value and the
 * target to the classes it expects. One class can therefore serve as the subscriber for Wi-Fi
 * connection status, payment offers, product cards, feedback errors, login and wallet input, buy
 * button state and referral responses.
 */
package com.torsalix.bbinstant.core.machine.impl

import android.content.Intent
import android.text.Selection
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.R
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils
import com.torsalix.bbinstant.core.io.events.ConnectionState
import com.torsalix.bbinstant.core.offers.entity.OfferData
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity
import com.torsalix.bbinstant.core.payments.activity.link.LinkStepBase
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.utils.StringUtils
import com.torsalix.bbinstant.ui.discoverability.DiscoverProductCard
import com.torsalix.bbinstant.ui.discoverability.DiscoverState
import com.torsalix.bbinstant.ui.discoverability.WifiConnectUseCase
import com.torsalix.bbinstant.ui.feedback.FeedbackPresenter
import com.torsalix.bbinstant.ui.feedback.NewFeedbackActivity
import com.torsalix.bbinstant.ui.help.HelpData
import com.torsalix.bbinstant.ui.help.activity.FAQWebViewActivity
import com.torsalix.bbinstant.ui.login.LoginFragment
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity
import com.torsalix.bbinstant.ui.machine.BuyButtonController
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity
import com.torsalix.bbinstant.ui.payments.wallet.WalletFormHolder
import com.torsalix.bbinstant.ui.referral.ReferralVerificationDialog
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Consumer that handles each emitted value with one of several handlers,
 * selected by [type] and acting on [target].
 */
class DispatchingConsumer(val target: Any, val type: Int) : Consumer<Any> {

    /**
     * Each branch casts data and target without checking them. A type paired with the wrong target
     * or value throws ClassCastException.
     */
    override fun accept(data: Any) {
        when (type) {
            0 -> {
                // The Disposable is received but not used. The branch only records a Wi-Fi
                // connection attempt and posts a status string on the connector's bus.
                val disposable = data as Disposable
                val connector = target as MachineConnector
                PlowUtils.ConnectionHelper.trackWifiConnection(1, "")
                connector.bus.post("Connecting to Wifi")
            }
            1 -> {
                val offerData = data as OfferData?
                val linkStep = target as LinkStepBase
                // The container is cleared before it is refilled, so a repeated emission replaces
                // the offers instead of adding to them. A null offer value leaves the container
                // empty.
                if (null != linkStep.offerContainer) {
                    linkStep.offerContainer.removeAllViews()
                    if (offerData?.paymentOffers() != null) {
                        // Offers are looked up by the current session key. If that key has no
                        // entry, the header stays hidden and nothing is added.
                        val offers = offerData.paymentOffers()[linkStep.session.key]
                        if (offers != null) {
                            linkStep.offerHeader.visibility = View.VISIBLE
                            for (pdo in (offers as List<OfferData.PaymentOffer>)) {
                                // Inflate the offer template for each offer and add it to the container
                                val activity = linkStep.host as LinkPaymentActivity
                                // The inflated view has no parent, so it is added to the container
                                // explicitly below.
                                val view = LayoutInflater.from(activity).inflate(R.layout.layout_offer_template, null)
                                activity.window.decorView.findViewById<View>(-1)
                                val mainText = view.findViewById<TextView>(R.id.text_main)!!
                                val descriptionText = view.findViewById<TextView>(R.id.text_description)!!
                                val tnc = view.findViewById<TextView>(R.id.text_tnc)!!
                                mainText.text = pdo.subTitle
                                descriptionText.text = StringUtils.unescapeNewlines(pdo.description)
                                view.tag = pdo
                                // The offer is stored as the view's tag, which lets the shared
                                // offerListener tell which offer was clicked.
                                view.setOnClickListener(linkStep.offerListener)
                                linkStep.offerContainer.addView(view)
                            }
                        }
                    }
                }
            }
            2 -> {
                val dp = target as DiscoverProductCard
                // true marks the product as sold out. false returns the card to the scan state.
                dp.applyState(if (data as Boolean) DiscoverState.SOLD_OUT else DiscoverState.SCAN)
            }
            3 -> {
                // This is the same as type 0, but the status string is posted on the use case's
                // rxBus.
                val disposable = data as Disposable
                val useCase = target as WifiConnectUseCase
                PlowUtils.ConnectionHelper.trackWifiConnection(1, "")
                useCase.rxBus.post("Connecting to Wifi")
            }
            4 -> {
                // On a failed feedback post, the progress bar is hidden and a retry message is
                // shown on the activity's root layout.
                val e = data as Throwable
                val presenter = target as FeedbackPresenter
                val errorMsg = App.instance!!.resources.getString(R.string.posting_feedback_retry)
                val activity = presenter.view as NewFeedbackActivity
                activity.progressBar.visibility = View.GONE
                Snackbar.make(activity.rootLayout, errorMsg, Snackbar.LENGTH_SHORT).show()
            }
            5 -> {
                val oh = data as OrderHistory
                val hd = target as HelpData
                // Only the order id is copied into the help data.
                hd.data = oh.id
            }
            6 -> {
                // Type 6 wraps any single-argument function, so the behaviour depends entirely on
                // the target it is given.
                val function = target as (Any) -> Any?
                function(data)
            }
            7 -> {
                val text = data as CharSequence
                val fragment = target as LoginFragment
                // The range 10..10 matches exactly ten characters. For example, a 10-character
                // entry enables the register button with a white tint, and 9 or 11 characters
                // disable it with an off-white tint.
                if (text.length in 10..10 ) {
                    fragment.registerButton.backgroundTintList =
                            ContextCompat.getColorStateList(fragment.requireActivity(), R.color.white)
                    fragment.registerButton.isEnabled = true
                } else {
                    fragment.registerButton.backgroundTintList =
                            ContextCompat.getColorStateList(fragment.requireActivity(), R.color.offwhite)
                    fragment.registerButton.isEnabled = false
                }
            }
            8 -> {
                val connectionState = data as ConnectionState
                val controller = target as BuyButtonController
                // This branch can only disable buying. A connected state leaves the button as it
                // is.
                if (!connectionState.isConnected) { controller.setBuyEnabled( false) }
            }
            9 -> {
                // Any click emission opens the FAQ web view from the wallet screen.
                val clickEvent = data as Unit
                val wa = target as WalletActivity
                wa.startActivity(Intent(wa, FAQWebViewActivity::class.java))
            }
            10 -> {
                val sq = data as CharSequence
                val wfh = target as WalletFormHolder
                if (sq.toString().length == 2)
                    wfh.amountInput.setText("")
                else if (sq.toString().isNotEmpty() &&  !wfh.amountInput.text.toString().contains("₹")) {
                    wfh.amountInput.setText("\u20B9 $sq")
                    // setText resets the cursor, so it is moved to the end to let typing continue
                    // after the amount.
                    Selection.setSelection(wfh.amountInput.text, wfh.amountInput.text.length)
                }
            }
            else -> {
                // Any type outside 0–10 falls through to referral response handling.
                val response = data as Response<*>
                val referralDialog = target as ReferralVerificationDialog
                if (response.isSuccessful) {
                    Toast.makeText(App.instance, "Referral code activated.", Toast.LENGTH_SHORT).show()
                    val bbUser: UserEntity = PreferenceStore.getInstance().user
                    bbUser.user.setIsReturningUser(true)
                    // The user is marked as returning and written back to preferences as JSON, so
                    // later reads of the stored user see the change.
                    PreferenceStore.getInstance().putString("BBI_USER", PreferenceStore.getInstance().gson.toJson(bbUser))
                    referralDialog.dismissAllowingStateLoss()
                } else {
                    // The counter is incremented before it is compared. For example, with attempts
                    // = 3, the first failure leaves attempted = 1 and reports 2 more attempts
                    // allowed. The third failure reaches 3 and shows the support message. The
                    // dialog stays open after a failure.
                    if (++referralDialog.attempted < referralDialog.attempts)
                        Toast.makeText(App.instance, "Invalid code, ${referralDialog.attempts - referralDialog.attempted} more attempts are allowed!",
                                Toast.LENGTH_SHORT).show()
                    else
                        Toast.makeText(App.instance, "3 attempts failed. Kindly consult the support team to enter the referral code.",
                            Toast.LENGTH_LONG).show()
                }
            }
        }
    }

}
