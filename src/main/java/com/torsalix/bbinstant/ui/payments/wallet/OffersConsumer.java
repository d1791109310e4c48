/*
 * Handles the result of an offers request for an OffersWalletItem, with the role fixed by the type
 * given at construction. Type 0 treats the data as OfferData and appends one inflated offer card
 * for each offer of the item's payment type. Any other type hides the offers section. One instance
 * of each type can therefore serve as the success and error callbacks of the same subscription.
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

public final class OffersConsumer implements Consumer {
    public final int type;
    public final OffersWalletItem item;

    public OffersConsumer(OffersWalletItem item, int type) {
        this.type = type;
        this.item = item;
    }

    @Override
    public final void accept(Object data) {
        switch (type) {
            case 0: {
                // Null data or a null offers map leaves the section untouched. The map is keyed by
                // the payment type key read from the method's PaymentBalance state.
                if(data!=null && ((OfferData) data).paymentOffers()!=null) {
                    OfferData offerData = (OfferData) data;
                    List<OfferData.PaymentOffer> offerSet = (List<OfferData.PaymentOffer>)
                            offerData.paymentOffers().get(
                                    ((PaymentBalance) item.paymentMethod.paymentState).paymentType.getKey()
                            );
                    // A key with no entry adds no cards and keeps the section's current
                    // visibility.
                    if(offerSet !=null) {
                        for(OfferData.PaymentOffer offer : offerSet) {
                            WalletActivity activity = (WalletActivity) item.activity;
                            View offerCard = LayoutInflater.from(activity)
                                    .inflate(R.layout.layout_offer_template, null);
                            int id = -1;
                            activity.getWindow().getDecorView().findViewById(id);

                            TextView title = offerCard.findViewById(R.id.text_main);
                            TextView description = offerCard.findViewById(R.id.text_description);
                            TextView tnc = offerCard.findViewById(R.id.text_tnc);

                            title.setText(offer.getSubTitle());
                            description.setText(StringUtils.unescapeNewlines(offer.getDescription()));
                            // The offer is kept as the card's tag so that the single shared click
                            // listener can tell which offer was tapped.
                            offerCard.setTag(offer);
                            offerCard.setOnClickListener(item.offerInfo);

                            item.offersSection.offersContainer.addView(offerCard);
                            // The section is shown again for each card, so it becomes visible as
                            // soon as one card is added.
                            item.offersSection.setHidden(false);
                            // The 10-pixel top gap is added only when the layout params that
                            // addView attached support margins.
                            if (offerCard.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                ((ViewGroup.MarginLayoutParams) offerCard.getLayoutParams()).topMargin += 10;
                            }

                        }
                    }
                }
                return;
            }
            default: {
                // Offers could not be loaded
                item.offersSection.setHidden(true);
                return;
            }
        }
    }
}
