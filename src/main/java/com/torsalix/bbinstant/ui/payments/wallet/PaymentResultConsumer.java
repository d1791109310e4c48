/*
 * Routes the results of the Kwik wallet's Rx subscriptions to the screen, with one instance per
 * subscription and the action fixed at construction. checkPaymentStatus pairs action 4 for the
 * Boolean status result with action 5 for its error. Both hide the loader, show a snackbar on the
 * add-money section and call refresh. Action 0 saves the order id and then hands the SDK payload
 * to the payment service, whose later events come back through DortarixEventAdapter. Action 2
 * inflates one offer template for each recharge offer into the offers section.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.model.DortarixPayload;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One consumer class serves several subscriptions, and action picks the branch. 0 starts the
 * Dortarix SDK with a payload. 1 reports an error. 2 builds the recharge offer views. 3 calls
 * setHidden(true) on the offers section. 4 handles the payment-status result. Any other value
 * handles a payment-status error.
 */
public final class PaymentResultConsumer implements Consumer {
    public final int action;
    public final KwikWalletPresenter presenter;

    public PaymentResultConsumer(KwikWalletPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        switch (this.action) {
            case 0:
                KwikWalletPresenter kwikWalletPresenter = this.presenter;
                DortarixPayload dortarixPayload = (DortarixPayload) obj;
                // orderId must be stored before the SDK starts, because the "charged" event in
                // DortarixEventAdapter reads it for the status check.
                kwikWalletPresenter.orderId = dortarixPayload.getOrderId();
                // Gson turns the SDK payload into JSON text, which is parsed back as an org.json
                // object for process. A JSONException from this parsing leaves accept, because the
                // try below wraps only the process call.
                JSONObject jSONObject = new JSONObject(new Gson().toJson(dortarixPayload.getSdkPayload()));
                try {
                    kwikWalletPresenter.hyperServiceHolder.process(jSONObject);
                } catch (Exception unused) {
                    WalletActivity walletActivity = (WalletActivity) kwikWalletPresenter.activity;
                    Toast.makeText(walletActivity, "Something went wrong", Toast.LENGTH_LONG).show();
                }
                return;
            case 1:
                WalletPage kwikWalletPresenter2 = this.presenter;
                Throwable th = (Throwable) obj;
                // The snackbar is anchored to the add-money section's view.
                Snackbar snackbar = Snackbar.make((View) kwikWalletPresenter2.addMoneySection.root, "Something went wrong.", Snackbar.LENGTH_SHORT);
                WalletActivity walletActivity2 = (WalletActivity) kwikWalletPresenter2.activity;
                walletActivity2.showSnackbar(snackbar);
                walletActivity2.showLoading(0);
                return;
            case 2:
                KwikWalletPresenter kwikWalletPresenter3 = this.presenter;
                OfferData offersData = (OfferData) obj;
                // A null OfferData or a null recharge list adds nothing and leaves the offers
                // section as it was.
                if (offersData != null) {
                    List<OfferData.RechargeOffers> rechargeOffersList = offersData.getRechargeOffers();
                    if (rechargeOffersList != null) {
                        for (OfferData.RechargeOffers rechargeOffers : rechargeOffersList) {
                            Activity activity = (WalletActivity) kwikWalletPresenter3.activity;
                            // The view is inflated without a parent, so it has no layout params
                            // until addView gives it the container's defaults.
                            View offerView = LayoutInflater.from(activity).inflate(R.layout.layout_offer_template, null);
                            activity.getWindow().getDecorView().findViewById(-1);
                            TextView textView = offerView.findViewById(R.id.text_main);
                            TextView textView2 = offerView.findViewById(R.id.text_description);
                            View tncView = offerView.findViewById(R.id.text_tnc);
                            // Offers without steps or terms have nothing to show in detail
                            if ((rechargeOffers.getStepsToUse() == null || rechargeOffers.getStepsToUse().isEmpty()) && (rechargeOffers.getTermsAndCondition() == null || rechargeOffers.getTermsAndCondition().isEmpty())) {
                                // Gone, the terms link takes no space.
                                tncView.setVisibility(View.GONE);
                            }
                            textView.setText(rechargeOffers.getSub_title());
                            textView2.setText(rechargeOffers.getDescription());
                            // The tag carries the offer so the click listener can read it back
                            // from the tapped view.
                            offerView.setTag(rechargeOffers);
                            // This is the test above, inverted: a click listener is attached only
                            // when the offer has steps or terms. For example, steps as an empty
                            // list and terms as null hide the terms view and leave the offer view
                            // without a listener.
                            if ((rechargeOffers.getStepsToUse() != null && !rechargeOffers.getStepsToUse().isEmpty()) || (rechargeOffers.getTermsAndCondition() != null && !rechargeOffers.getTermsAndCondition().isEmpty())) {
                                offerView.setOnClickListener(kwikWalletPresenter3.termsClickListener);
                            }
                            OffersListHolder offersListHolder = kwikWalletPresenter3.offersSection;
                            offersListHolder.offersContainer.addView(offerView);
                            // This runs for every added offer, so the section becomes visible as
                            // soon as the first offer is added.
                            offersListHolder.setHidden(false);
                            // This check runs after addView, because only then does the view hold
                            // layout params. With a margin type, a top margin of 0 becomes 10
                            // pixels.
                            if (offerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) offerView.getLayoutParams();
                                marginLayoutParams.topMargin = 10 + marginLayoutParams.topMargin;
                            }
                        }
                    }
                }
                return;
            case 3:
                this.presenter.offersSection.setHidden(true);
                return;
            case 4:
                WalletPage walletPage = this.presenter;
                // A null Boolean would throw here on unboxing.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                if (booleanValue) {
                    WalletActivity walletActivity3 = (WalletActivity) walletPage.activity;
                    walletActivity3.showLoading(0);
                    // -1 is Snackbar.LENGTH_SHORT.
                    walletActivity3.showSnackbar(Snackbar.make((View) walletPage.addMoneySection.root, "Success", -1));
                    // The delinked flag is set only on a true result.
                    walletPage.delinked = true;
                } else {
                    WalletActivity walletActivity4 = (WalletActivity) walletPage.activity;
                    walletActivity4.showLoading(0);
                    walletActivity4.showSnackbar(Snackbar.make((View) walletPage.addMoneySection.root, "Something went wrong", -1));
                }
                // Both outcomes reach refresh.
                walletPage.refresh();
                return;
            // This covers action 5, as checkPaymentStatus uses it, and any other value outside 0
            // to 4.
            default:
                WalletPage walletPage2 = this.presenter;
                Throwable th2 = (Throwable) obj;
                WalletActivity walletActivity5 = (WalletActivity) walletPage2.activity;
                walletActivity5.showLoading(0);
                Snackbar addSnackbar3 = Snackbar.make((View) walletPage2.addMoneySection.root, "Something went wrong", Snackbar.LENGTH_SHORT);
                WalletActivity walletActivity6 = (WalletActivity) walletPage2.activity;
                walletActivity6.showSnackbar(addSnackbar3);
                walletPage2.refresh();
                return;
        }
    }
}
