/*
 * Routes Rx results for a DefaultWalletPage to the screen, with one action per instance. The
 * add-money request from PaytmWalletClickListener action 1 lands in action 3 on success and action
 * 4 on error. Action 3 hides the loader, builds a PaytmOrder from the response and starts the
 * transaction with a PaytmTransactionCallback for the page. Actions 1 and 2 carry delink results:
 * they hide the loader and report to onDelinkResult with the wallet's payment type, with an error
 * counting as false. Action 5 adds one offer view for each payment offer of this wallet's type.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.model.PaytmPayload;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.google.android.material.snackbar.Snackbar;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * action 0 shows an error snackbar. 1 passes a Boolean delink result on. 2 reports a delink error
 * as a failed delink. 3 starts the Paytm transaction from the add-money response. 4 reports an
 * add-money error. 5 builds offer views. Any other value calls setHidden(true) on the offers
 * section.
 */
public final class PaytmWalletConsumer implements Consumer {
    public final int action;
    public final DefaultWalletPage page;

    public PaytmWalletConsumer(DefaultWalletPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void accept(Object obj) {
        DefaultWalletPage defaultWalletPage;
        switch (this.action) {
            case 0:
                WalletPage walletPage = this.page;
                Throwable th = (Throwable) obj;
                WalletActivity walletActivity = (WalletActivity) walletPage.activity;
                walletActivity.showLoading(0);
                // -1 is Snackbar.LENGTH_SHORT.
                walletActivity.showSnackbar(Snackbar.make(walletPage.addMoneySection.root, "Something went wrong.", -1));
                return;
            case 1:
                defaultWalletPage = this.page;
                ((WalletActivity) defaultWalletPage.activity).showLoading(0);
                // A null Boolean would throw here on unboxing.
                defaultWalletPage.onDelinkResult(((PaymentBalance) defaultWalletPage.paymentHandler.paymentState).paymentType, ((Boolean) obj).booleanValue());
                return;
            case 2:
                defaultWalletPage = this.page;
                ((WalletActivity) defaultWalletPage.activity).showLoading(0);
                // The error itself is dropped, and the page gets the same false as for a failed
                // delink.
                defaultWalletPage.onDelinkResult(((PaymentBalance) defaultWalletPage.paymentHandler.paymentState).paymentType, false);
                return;
            case 3:
                WalletPage walletPage2 = this.page;
                PaytmPayload paytmPayload = (PaytmPayload) obj;
                WalletActivity walletActivity2 = (WalletActivity) walletPage2.activity;
                // This undoes the showLoading(1) made in PaytmWalletClickListener before
                // the add-money request.
                walletActivity2.showLoading(0);
                Map<String, String> payloadMap = paytmPayload.getPayloadMap();
                // The payload map is copied into a new HashMap for PaytmOrder. A null map would
                // make the HashMap constructor throw NullPointerException.
                PaytmOrder pGTransactionInfo = new PaytmOrder(new HashMap<>(payloadMap));
                // The transaction runs on Paytm's production service.
                PaytmPGService paytmPGService = PaytmPGService.getProductionService();
                paytmPGService.initialize(pGTransactionInfo, null);
                WalletActivity walletActivity3 = (WalletActivity) walletPage2.activity;
                paytmPGService.startPaymentTransaction(walletActivity3, true, true, new PaytmTransactionCallback(this.page));
                return;
            case 4:
                WalletPage walletPage4 = this.page;
                Throwable th2 = (Throwable) obj;
                WalletActivity walletActivity4 = (WalletActivity) walletPage4.activity;
                walletActivity4.showLoading(0);
                Snackbar snackbar2 = Snackbar.make(walletPage4.addMoneySection.root, "Something went wrong.", Snackbar.LENGTH_SHORT);
                WalletActivity walletActivity5 = (WalletActivity) walletPage4.activity;
                walletActivity5.showSnackbar(snackbar2);
                return;
            case 5:
                defaultWalletPage = this.page;
                OfferData offersData = (OfferData) obj;
                // A null OfferData or a null offers map adds nothing.
                if (!(offersData == null || offersData.paymentOffers() == null)) {
                    // Offers are looked up by the wallet's payment type key. If there is no entry
                    // for that key, nothing is added and the section stays as it was.
                    List<OfferData.PaymentOffer> list = (List) offersData.paymentOffers().get(((PaymentBalance) defaultWalletPage.paymentHandler.paymentState).paymentType.getKey());
                    if (list != null) {
                        for (OfferData.PaymentOffer paymentOffer : list) {
                            Activity activity = (WalletActivity) defaultWalletPage.activity;
                            // The view is inflated without a parent, so it has layout params only
                            // after addView.
                            View offerView = LayoutInflater.from(activity).inflate(R.layout.layout_offer_template, null);
                            activity.getWindow().getDecorView().findViewById(-1);
                            ((TextView) offerView.findViewById(R.id.text_main)).setText(paymentOffer.getSubTitle());
                            ((TextView) offerView.findViewById(R.id.text_description)).setText(StringUtils.unescapeNewlines(paymentOffer.getDescription()));
                            offerView.setTag(paymentOffer);
                            // The tag set above carries the offer for the page's clickListener.
                            offerView.setOnClickListener(defaultWalletPage.clickListener);
                            OffersListHolder offersListHolder = defaultWalletPage.offersSection;
                            offersListHolder.offersContainer.addView(offerView);
                            // This runs for each offer, so the section shows once the first offer
                            // is added.
                            offersListHolder.setHidden(false);
                            if (offerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) offerView.getLayoutParams();
                                // A top margin of 0 becomes 10 pixels. The check comes after
                                // addView because only then are the params set.
                                marginLayoutParams.topMargin = 10 + marginLayoutParams.topMargin;
                            }
                        }
                    }
                }
                return;
            default:
                defaultWalletPage = this.page;
                // Any action outside 0 to 5 lands here.
                defaultWalletPage.offersSection.setHidden(true);
                return;
        }
    }
}
