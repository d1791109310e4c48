/*
 * Drives the payment-methods list screen. It builds the adapter's rows from an AvailableTypes
 * result, opens linking and wallet screens, and reacts to their activity results. Network work
 * runs as RxJava Singles whose subscriptions all go into the shared disposables container, with
 * results passed to PaymentActionConsumer or MachineEventConsumer along with numeric tags. Amazon
 * Pay linking is stateful: startLinkPayment stores amazonToken and, through createCodeChallenge,
 * codeVerifier, and onActivityResult later sends both with the returned auth code. view and
 * disposables are lateinit, so both must be assigned before any method runs.
 */
package com.torsalix.bbinstant.ui.payments.list

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View

import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonAuthorizationResponse
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayError
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionMetadataRequest
import com.amazon.android.amazonpay.api.AmazonPayLauncher
import com.torsalix.bbinstant.App
import com.torsalix.bbinstant.analytics.moengage.MoEventManager
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler
import com.torsalix.bbinstant.core.location.entity.Location
import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer
import com.torsalix.bbinstant.core.offers.entity.OfferData
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity
import com.torsalix.bbinstant.core.payments.entity.AvailableTypes
import com.torsalix.bbinstant.core.payments.newiml.BalanceSource
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager
import com.torsalix.bbinstant.core.payments.newiml.PaymentType
import com.torsalix.bbinstant.core.payments.repository.AmazonPayRegisterOnSubscribe
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer
import com.torsalix.bbinstant.core.utils.NetworkUtils
import com.torsalix.bbinstant.ui.payments.list.adapter.PaymentAdapter
import com.torsalix.bbinstant.ui.payments.list.entity.BalanceItem
import com.torsalix.bbinstant.ui.payments.list.entity.HeaderItem
import com.torsalix.bbinstant.ui.payments.list.entity.OfferItem
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentEntity2
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity
import com.google.android.material.snackbar.Snackbar
import com.moengage.core.analytics.MoEAnalyticsHelper

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.security.MessageDigest
import java.security.SecureRandom

class PaymentListPresenter {
    /**
     * Most methods cast this to PaymentFragment to reach its adapter, activity or view state, so
     * it must be a PaymentFragment.
     */
    lateinit var view: PaymentHost
    @JvmField
    var offerData: OfferData? = null
    /**
     * Every subscription made here is added to this container, so clearing or disposing it cancels
     * all outstanding requests at once.
     */
    lateinit var disposables: CompositeDisposable
    /**
     * Holds the transaction metadata fetched in startLinkPayment. It is read back when the Amazon
     * Pay registration is built in onActivityResult, and it is empty if fetching the metadata
     * failed.
     */
    var amazonToken: String? = null
    /**
     * PKCE code verifier of the last Amazon Pay sign-in, sent with the registration call.
     */
    var codeVerifier: String? = null
    /**
     * Sets one analytics attribute per balance type, replaces all adapter rows, and then starts a
     * balance request for every recognised type.
     */
    fun loadBalances(availableTypes: AvailableTypes) {
        for (balance in availableTypes.balanceDetails) {
            if (balance != null && balance.type != null) {
                MoEAnalyticsHelper.INSTANCE.setUserAttribute(
                    App.instance!!,
                    balance.type.lowercase(),
                    balance.isRegistered
                )
            }
        }
        val fragment = view as PaymentFragment
        fragment.updateViewState(0)
        val recyclerAdapter: PaymentAdapter = fragment.adapter
        // The row order is: a primary header and the KWIK24CREDIT wallet row, then a header and
        // row for each EMPLOYER balance, then one secondary header followed by every other
        // recognised type, in server order.
        val walletList: MutableList<PaymentItem> = ArrayList()
        walletList.add(HeaderItem("PRIMARY WALLET"))
        walletList.add(
            WalletItem(
                PaymentType.KWIK24CREDIT,
                availableTypes.getKwik24CreditAvailable().toString(),
                "",
                availableTypes.isWalletEnable,
                false
            )
        )
        val availableTypeList: MutableList<PaymentItem> = ArrayList()
        for (balance in availableTypes.balanceDetails) {
            // KWIK24CREDIT already has its wallet row, and keys that PaymentType.fromKey cannot
            // map are dropped, so neither gets a row here.
            if (PaymentType.fromKey(balance.type) === PaymentType.KWIK24CREDIT) {
                continue
            }
            if (PaymentType.fromKey(balance.type) == null) {
                continue
            }
            if (PaymentType.fromKey(balance.type) === PaymentType.EMPLOYER) {
                walletList.add(HeaderItem("EMPLOYER WALLET"))
                walletList.add(PaymentEntity2(PaymentType.fromKey(balance.type)))
            } else {
                availableTypeList.add(PaymentEntity2(PaymentType.fromKey(balance.type)))
            }
        }
        // The secondary header is added only when at least one secondary row exists, so an empty
        // section shows no header.
        if (availableTypeList.size > 0) {
            walletList.add(HeaderItem("SECONDARY WALLETS"))
        }
        walletList.addAll(availableTypeList)
        recyclerAdapter.items = walletList
        recyclerAdapter.notifyDataSetChanged()

        // Dues already covered by the PaymentManager's amountEwDue are subtracted. For example,
        // 150 due minus 100 leaves 50, and a BalanceItem showing 50 is put at the top. A result of
        // 0 or below adds no row.
        val realTime = availableTypes.amountDue - PaymentManager.getInstance().amountEwDue
        if (!(realTime <= 0)) {
            val item: BalanceItem = BalanceItem()
            item.balance = realTime
            recyclerAdapter.items.add(0, item)
            recyclerAdapter.notifyDataSetChanged()
        }

        // For balances flagged isEcr, the balance is fetched through the method's own handler, and
        // only when that handler is a BalanceSource. All other recognised types go through
        // fetchBalance, which asks PaymentManager. Unmapped keys are skipped.
        for (type in availableTypes.balanceDetails) {
            val paymentType = PaymentType.fromKey(type.type) ?: continue
            if (type.isEcr) {
                val paymentHandler: PaymentHandler? =
                    PaymentManager.getInstance().getMethod(paymentType)
                if (paymentHandler is BalanceSource) {
                    val d = paymentHandler.fetchBalance().compose<Any>(SingleSchedulerTransformer(1)).subscribe(
                        PaymentActionConsumer(this, 2),
                        PaymentActionConsumer(this, 3)
                    )
                    disposables.add(d)
                }
            } else {
                fetchBalance(paymentType)
            }
        }
    }

    /**
     * Returns the title of the first payment offer listed under the type's key, or an empty string
     * when there are no offers or no list for that key.
     */
    fun getPaymentOfferTitle(type: PaymentType): String {
        var title = ""
        if (offerData != null && offerData!!.paymentOffers() != null) {
            val offers: List<OfferData.PaymentOffer>? =
                offerData!!.paymentOffers().get(type.key) as List<OfferData.PaymentOffer>?
            if (offers != null && offers.size > 0 && offers[0] != null) {
                title = offers[0].getTitle()
            }
        }
        return title
    }

    /**
     * Returns the first recharge offer's title, or an empty string when there are no recharge
     * offers or that title is null.
     */
    fun getRechargeOfferTitle(): String? {
        var title: String? = ""
        if (offerData != null && offerData!!.getRechargeOffers() != null && offerData!!.getRechargeOffers().size > 0 && offerData!!.getRechargeOffers()
                .get(0).getTitle() != null
        ) {
            title = offerData!!.getRechargeOffers().get(0).getTitle()
        }
        return title
    }

    /**
     * Amazon Pay is linked through its SDK's sign-in flow. Every other type opens
     * LinkPaymentActivity with the type key as "data", using request code 28 for SIMPL and 22 for
     * everything else, so onActivityResult can tell the results apart.
     */
    fun startLinkPayment(paymentType: PaymentType) {
        var req = 0
        when (paymentType) {
            PaymentType.AMAZONPAY -> {
                // Initialise Amazon Pay, fetch the transaction metadata and start authorization
                val fragment = view as PaymentFragment
                AmazonPayLauncher.initSdk(
                    fragment.activity!!,
                    "YOUR_AMAZON_PAY_MERCHANT_ID"
                )
                val request = AmazonPayTransactionMetadataRequest(
                    hashMapOf<String, Any>("MERCHANT_ID" to "YOUR_AMAZON_PAY_MERCHANT_ID")
                )
                // An AmazonPayError here is turned into an empty metadata string rather than
                // stopping the flow, so authorization is still attempted.
                val transactionMetadata: String = try {
                    AmazonPayLauncher.fetchPaymentMetadata(request, fragment.activity!!)
                } catch (exception: AmazonPayError) {
                    exception.errorMessage
                    ""
                }
                amazonToken = transactionMetadata
                try {
                    // This call also overwrites codeVerifier, so the verifier sent at registration
                    // always belongs to the most recent challenge.
                    val codeChallenge: String? = createCodeChallenge()
                    if (codeChallenge != null) {
                        AmazonPayLauncher.startAuth(fragment.activity!!, codeChallenge)
                    }
                } catch (error: AmazonPayError) {
                    error.toString()
                } catch (e: Exception) {
                    e.toString()
                }
            }

            PaymentType.SIMPL -> {
                req = 28
                val intent: Intent = Intent(view.context, LinkPaymentActivity::class.java)
                intent.putExtra("data", paymentType.key)
                view.startActivityForResult(intent, req)
            }

            PaymentType.EMPLOYER -> {
                req = 22
                val intent: Intent = Intent(view.context, LinkPaymentActivity::class.java)
                intent.putExtra("data", paymentType.key)
                view.startActivityForResult(intent, req)
            }

            else -> {
                req = 22
                val intent: Intent = Intent(view.context, LinkPaymentActivity::class.java)
                intent.putExtra("data", paymentType.key)
                view.startActivityForResult(intent, req)
            }
        }
    }

    // 22: payment linked, 23: wallet closed, 28: SIMPL linked
    fun onActivityResult(req: Int, resp: Int, data: Intent?) {
        when (req) {
            28 -> {
                if (resp == Activity.RESULT_OK) {
                    val type: PaymentType = PaymentType.SIMPL
                    removePaymentType(type)
                    MoEventManager.trackPaymentLinked(type.key)
                    reloadAvailableTypes()
                }
            }

            // Only the wallet screen opened by openWallet uses code 23. A successful return
            // reloads the whole list.
            23 -> if (resp == Activity.RESULT_OK) {
                reloadAvailableTypes()
            }

            22 -> {
                if (resp == Activity.RESULT_OK) {
                    // The linking screen reports which type it verified. A successful result
                    // without data or without this extra fails at data!!.
                    val type = PaymentType.fromKey(data!!.getStringExtra("verified_payment_type"))
                    if (type === PaymentType.AMAZONPAY) {
                        (view as PaymentFragment).updateViewState(2)
                        val response: AmazonAuthorizationResponse =
                            AmazonAuthorizationResponse.fromIntent(data)
                        val authCode: String? = response.authCode
                        // Registration sends the auth code, the redirect URL and client id from
                        // the response, plus the codeVerifier and amazonToken stored by
                        // startLinkPayment. It runs on the io scheduler and delivers its result on
                        // the main thread.
                        disposables.add(
                            Single.create(
                                AmazonPayRegisterOnSubscribe(
                                    PaymentManager.getInstance().repository,
                                    authCode,
                                    codeVerifier,
                                    response.redirectUrl,
                                    response.lwaClientId,
                                    amazonToken
                                )
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    MachineEventConsumer(7, this, type),
                                    PaymentActionConsumer(this, 9)
                                )
                        )
                    } else {
                        // Unlike the SIMPL branch, this path does not reload the list after
                        // linking.
                        removePaymentType(type)
                        MoEventManager.trackPaymentLinked(type.key)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Shows a short snackbar naming PaymentManager's selected type, for example "X has been set
     * default" or "Failed to set X as default", and then reloads the list.
     */
    fun showDefaultResult(result: Boolean) {
        val method: String =
            PaymentManager.getInstance().selectedType.getDisplayName()
        val message: String
        if (result) message = "$method has been set default" else message =
            "Failed to set " + method + " as default"
        val fragment = view as PaymentFragment
        Snackbar.make(
            fragment.activity!!.findViewById<View>(android.R.id.content),
            message,
            Snackbar.LENGTH_SHORT
        ).show()
        reloadAvailableTypes()
    }

    /**
     * Request code 23 sends the wallet screen's result to onActivityResult, which reloads the list
     * on RESULT_OK.
     */
    fun openWallet(item: PaymentEntity2) {

            val intent: Intent = Intent(view.context, WalletActivity::class.java)
            intent.putExtra("data", item.category.key)
            view.startActivityForResult(intent, 23)

    }

    /**
     * Replaces the row whose category matches ww, if there is one. An EMPLOYER row that is not an
     * OfferItem is then moved, together with the row just before it, to the end of the list.
     */
    fun updateWalletItem(ww: PaymentEntity2) {
        val recyclerAdapter: PaymentAdapter = (view as PaymentFragment).adapter
        var index = -1
        for (i in recyclerAdapter.items.indices) {
            if (recyclerAdapter.items.get(i) is PaymentEntity2) {
                if (ww.category === (recyclerAdapter.items
                    .get(i) as PaymentEntity2).category
                ) {
                    index = i
                    recyclerAdapter.items.set(i, ww)
                    break
                }
            }
        }
        // Move the employer header and item to the end of the list
        if (index > 0 && ww.category === PaymentType.EMPLOYER && ww !is OfferItem) {
            // This move assumes the employer header sits directly above its row, as loadBalances
            // builds it. With rows [A,H,E,X,Y] and index 2, the two appends give [A,H,E,X,Y,H,E];
            // removing index 1 twice leaves [A,X,Y,H,E], and positions 1 to 4 are refreshed.
            val endIndex = recyclerAdapter.items.size
            recyclerAdapter.items.add(
                recyclerAdapter.items.get(index - 1) as PaymentItem
            )
            recyclerAdapter.items.add(recyclerAdapter.items.get(index) as PaymentItem)
            recyclerAdapter.items.removeAt(index - 1)
            recyclerAdapter.items.removeAt(index - 1)

            recyclerAdapter.notifyItemRangeChanged(index - 1, endIndex - index + 1)
        }
        // Runs even after the move, refreshing the row that now sits at the old index. Nothing is
        // refreshed when no category matched.
        if (index > -1) {
            recyclerAdapter.notifyItemRangeChanged(index, 1)
        }
    }

    /**
     * Runs the removal for this method through MultiTaskHandler inside a Single, with separate
     * consumer tags for success and error.
     */
    fun removePaymentType(method: PaymentType) {
        val d: Disposable = Single.create(
            MultiTaskHandler(
                4,
                PaymentManager.getInstance(),
                method
            )
        )
            .compose(SingleSchedulerTransformer(1))
            .subscribe(
                PaymentActionConsumer(this, 6),
                PaymentActionConsumer(this, 7)
            )
        disposables.add(d)
    }

    /**
     * Asks PaymentManager for this method's balance, with separate consumer tags for success and
     * error.
     */
    fun fetchBalance(method: PaymentType) {
        val d: Disposable = PaymentManager.getInstance().fetchBalance(method)
            .compose<Any>(SingleSchedulerTransformer(1))
            .subscribe(
                PaymentActionConsumer(this, 11),
                PaymentActionConsumer(this, 1)
            )
        disposables.add(d)
    }

    /**
     * With no connection, this only changes the view state and makes no request. Otherwise it
     * shows a different view state, empties the rows and requests the available types.
     */
    fun reloadAvailableTypes() {
        if (!NetworkUtils.isInternetAvailable()) {
            (view as PaymentFragment).updateViewState(1)
        } else {
            val fragment = view as PaymentFragment
            fragment.updateViewState(2)
            // The rows stay empty until a later rebuild such as loadBalances fills them.
            fragment.adapter.items.clear()
            // Uses the first recent location when the store has any. Otherwise it requests without
            // a location id.
            val location: Location? =
                if (PreferenceStore.getLocationStore().getRecentLocations()?.isNotEmpty() == true) PreferenceStore.getLocationStore().getRecentLocations()[0] as Location else null
            val d: Disposable
            // Both branches use the same success tag, but their error tags differ (4 without a
            // location, 5 with one), so the consumer can tell which request failed.
            if (location == null) {
                d = PaymentManager.getInstance()
                    .repository
                    .paymentService
                    .availableTypes(
                        "kwik24/v2/payment?showNewPayments=true&isAmazonPayActive=true",
                        "Bearer " + PreferenceStore.getInstance().accessToken
                    )
                    .compose(SingleSchedulerTransformer(1))
                    .subscribe(
                        PaymentActionConsumer(this, 0),
                        PaymentActionConsumer(this, 4)
                    )
            } else {
                val manager = PaymentManager.getInstance()
                val id = location.id
                val repository = manager.repository
                // Same endpoint as above with the location's id added as the lid query parameter.
                // Both requests send the stored access token as a Bearer header.
                val url = "kwik24/v2/payment?showNewPayments=true&lid=" + id + "&isAmazonPayActive=true"
                val token = "Bearer " + PreferenceStore.getInstance().accessToken
                d = repository.paymentService.availableTypes(url, token)
                    .compose(SingleSchedulerTransformer(1))
                    .subscribe(
                        PaymentActionConsumer(this, 0),
                        PaymentActionConsumer(this, 5)
                    )
            }
            disposables.add(d)
        }
    }

    /**
     * PKCE (RFC 7636) for the Amazon Pay sign-in: makes a fresh random code verifier, keeps it in
     * codeVerifier for the registration call, and returns its S256 code challenge.
     */
    fun createCodeChallenge(): String {
        // URL-safe Base64 without wrapping or padding keeps both the verifier and the challenge
        // free of "+", "/" and "=".
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        // 32 random bytes encode to 43 characters, the shortest verifier length PKCE allows.
        val verifier = Base64.encodeToString(bytes, flags)
        codeVerifier = verifier
        // The challenge is SHA-256 over the verifier's ASCII bytes. The 32-byte digest also
        // encodes to 43 characters.
        val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII))
        return Base64.encodeToString(digest, flags)
    }
}
