/*
 * Routes Rx results for the LazyPay wallet page to the screen, with one action per instance.
 * LazyPayWalletPresenter pairs action 0 with action 1 for the offers fetch, so offer views are
 * built on success and the offers section is hidden on failure. Action 2 and any higher value hide
 * the loader and pass a delink outcome to onDelinkResult with the wallet's payment type, with an
 * error counting as false.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * action 0 builds offer views from the fetched offers. 1 calls setHidden(true) on the offers
 * section when the offers fetch fails. 2 passes a Boolean delink result on. Any other value
 * reports a delink error as a failed delink.
 */
public final class WalletStateConsumer implements Consumer {
    public final int action;
    public final LazyPayWalletPresenter presenter;

    public WalletStateConsumer(LazyPayWalletPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        LazyPayWalletPresenter lazyPayWalletPresenter;
        switch (this.action) {
            case 0:
                LazyPayWalletPresenter lazyPayWalletPresenter2 = this.presenter;
                OfferData offersData = (OfferData) obj;
                // A null OfferData or a null offers map adds nothing.
                if (!(offersData == null || offersData.paymentOffers() == null)) {
                    // Offers are looked up by the wallet's payment type key. If there is no list
                    // for that key, the section stays unchanged.
                    List<OfferData.PaymentOffer> list = (List) offersData.paymentOffers().get(((PaymentBalance) lazyPayWalletPresenter2.paymentHandler.paymentState).paymentType.getKey());
                    if (list != null) {
                        for (OfferData.PaymentOffer paymentOffer : list) {
                            Activity activity = (WalletActivity) lazyPayWalletPresenter2.activity;
                            // The view is inflated without a parent, so it has layout params only
                            // after addView.
                            View offerView = LayoutInflater.from(activity).inflate(R.layout.layout_offer_template, null);
                            activity.getWindow().getDecorView().findViewById(-1);
                            ((TextView) offerView.findViewById(R.id.text_main)).setText(paymentOffer.getSubTitle());
                            ((TextView) offerView.findViewById(R.id.text_description)).setText(StringUtils.unescapeNewlines(paymentOffer.getDescription()));
                            offerView.setTag(paymentOffer);
                            // The tag carries the offer for the presenter's clickListener, which
                            // is WalletClickListener action 0 and opens the offer's detail screen.
                            offerView.setOnClickListener(lazyPayWalletPresenter2.clickListener);
                            OffersListHolder offersListHolder = lazyPayWalletPresenter2.offersSection;
                            offersListHolder.offersContainer.addView(offerView);
                            // This runs for each offer, so the section shows once the first offer
                            // is added.
                            offersListHolder.setHidden(false);
                            // This is checked after addView because only then are the params set.
                            // A top margin of 0 becomes 10 pixels.
                            if (offerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) offerView.getLayoutParams();
                                marginLayoutParams.topMargin = 10 + marginLayoutParams.topMargin;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                this.presenter.offersSection.setHidden(true);
                return;
            case 2:
                WalletActivity walletActivity = (WalletActivity) this.presenter.activity;
                walletActivity.showLoading(0);
                LazyPayWalletPresenter lazyPayWalletPresenter3 = this.presenter;
                // A null Boolean would throw here on unboxing.
                lazyPayWalletPresenter3.onDelinkResult(((PaymentBalance) lazyPayWalletPresenter3.paymentHandler.paymentState).paymentType, ((Boolean) obj).booleanValue());
                return;
            // Any action other than 0, 1 or 2, such as 3, reports a failed delink, and the error
            // itself is not shown.
            default:
                lazyPayWalletPresenter = this.presenter;
                WalletActivity walletActivity2 = (WalletActivity) lazyPayWalletPresenter.activity;
                walletActivity2.showLoading(0);
                lazyPayWalletPresenter.onDelinkResult(((PaymentBalance) lazyPayWalletPresenter.paymentHandler.paymentState).paymentType, false);
                return;
        }
    }
}
