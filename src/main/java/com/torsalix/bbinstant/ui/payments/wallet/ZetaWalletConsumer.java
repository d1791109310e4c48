/*
 * Rx consumer for every callback of a ZetaWalletItem, with its role fixed by the type given at
 * construction. Type 0 receives fetched OfferData and appends one offer card for each offer of the
 * item's payment type. Type 1 hides the offers section when fetching fails. Type 2 takes a Boolean
 * delink result, and any other type handles a delink error. Both clear the loading state and call
 * the item's onDelinkResult, passing false on error.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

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

public final class ZetaWalletConsumer implements Consumer {
    public final int type;
    public final ZetaWalletItem item;

    public ZetaWalletConsumer(ZetaWalletItem item, int type) {
        this.type = type;
        this.item = item;
    }

    @Override
    public final void accept(Object data) {
        switch (type) {
            case 0: {
                // Adds one offer card per offer of this payment type
                if (data != null && ((OfferData) data).paymentOffers() != null) {
                    OfferData offerData = (OfferData) data;
                    // The lookup key is the payment type key from the method's PaymentBalance
                    // state. If the key has no offers, nothing is added.
                    List<OfferData.PaymentOffer> offerSet = (List<OfferData.PaymentOffer>)
                            offerData.paymentOffers().get(
                                    ((PaymentBalance) item.paymentMethod.paymentState).paymentType.getKey()
                            );
                    if (offerSet != null) {
                        // Cards keep list order. The section is shown as each card is added, so an
                        // empty list leaves it as it was.
                        for (OfferData.PaymentOffer offer : offerSet) {
                            WalletActivity activity = (WalletActivity) item.activity;
                            View offerCard = LayoutInflater.from(activity).inflate(R.layout.layout_offer_template, null);
                            int id = -1;
                            activity.getWindow().getDecorView().findViewById(id);

                            TextView title = offerCard.findViewById(R.id.text_main);
                            TextView description = offerCard.findViewById(R.id.text_description);
                            TextView tnc = offerCard.findViewById(R.id.text_tnc);

                            title.setText(offer.getSubTitle());
                            description.setText(StringUtils.unescapeNewlines(offer.getDescription()));
                            // The offer stored as the tag lets the item's shared
                            // ZetaWalletClickListener find which card was tapped.
                            offerCard.setTag(offer);
                            offerCard.setOnClickListener(item.offerClickListener);

                            item.offersSection.offersContainer.addView(offerCard);
                            item.offersSection.setHidden(false);
                            // The 10-pixel top margin applies only when the params attached by
                            // addView are margin params.
                            if (offerCard.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                ((ViewGroup.MarginLayoutParams) offerCard.getLayoutParams()).topMargin += 10;
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                // Offers could not be loaded
                item.offersSection.setHidden(true);
                return;
            }
            case 2: {
                // The boxed result is forwarded unchanged to onDelinkResult.
                Boolean result = (Boolean) data;
                ((WalletActivity) item.activity).showLoading(0);
                item.onDelinkResult(((PaymentBalance) item.paymentMethod.paymentState).paymentType, result);
                return;
            }
            default: {
                ((WalletActivity) item.activity).showLoading(0);
                // A delink error is reported as false, the same as an unsuccessful result.
                item.onDelinkResult(((PaymentBalance) item.paymentMethod.paymentState).paymentType, false);
                return;
            }
        }
    }
}
