/*
 * Binds payment option rows in two forms chosen by viewType. Type 0 shows an OfferItem with its
 * amount and offer text, and routes checkbox and row taps through ItemClickListener to the
 * adapter. Any other type shows a TitledItem with a link button and offer title, with its own row
 * and link listeners. Both forms first run BasePaymentHolder.bind, then show only the views they
 * need.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.graphics.Color;
import android.view.View;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.ui.discoverability.DiscoverClickHandler;
import com.torsalix.bbinstant.ui.payments.list.entity.OfferItem;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentEntity2;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.TitledItem;

public class PaymentOptionHolder extends BasePaymentHolder {
    /**
     * The adapter whose listener field receives the item clicks forwarded by ItemClickListener.
     */
    public final PaymentAdapter listener;
    public final int viewType;

    public PaymentOptionHolder(PaymentAdapter paymentAdapter, View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        listener = paymentAdapter;
        // Listeners are set once here rather than in bind, because they read the current item from
        // the row's tag at click time.
        switch (viewType) {
            case 1:
                itemView.setOnClickListener(new ClickActionListener(this,22));
                this.linkView.setOnClickListener(new DiscoverClickHandler(7,this,itemView));
                return;
            default:
                checkBox.setOnClickListener(new ItemClickListener(this,itemView,0));
                itemView.setOnClickListener(new ItemClickListener(this,itemView,1));
                return;
        }

    }



    @Override
    public void bind(PaymentItem paymentItem) {
        switch (this.viewType) {
            case 0:

                super.bind(paymentItem);
                setViewsHidden(true, this.linkView, this.errorLayout);
                OfferItem offerItem = (OfferItem) paymentItem;
                // The amount is hidden for a disabled offer, and the offer block is hidden when
                // the description is empty.
                setViewsHidden(!offerItem.enabled, this.amountView);
                setViewsHidden(offerItem.description.isEmpty(), this.offerLayout);
                // Re-enables the checkbox that the base bind disabled, so type 0 rows can be
                // ticked.
                setViewsDisabled(false, this.checkBox);
                if(((PaymentEntity2) paymentItem).category.equals(PaymentType.EMPLOYER)){
                    // For employer rows the amount shown is the parsed name minus the manager's
                    // amountEwDue. For example, a name of "500" with 650 due gives -150.0, shown
                    // as "- " then the rupee symbol and 150.0. Zero or less uses one text colour
                    // and a positive result another. A name that does not parse as a number throws
                    // NumberFormatException.
                    double phonepe = Double.parseDouble(offerItem.name) - PaymentManager.getInstance().amountEwDue ;
                    if(phonepe < 0.0){
                        amountView.setText("- "+amountView.getContext().getResources().getString(R.string.rupee_symbol) + Double.toString(Math.abs(phonepe)));
                        amountView.setTextColor(Color.parseColor("#E95F62"));
                    }else if(phonepe == 0.0){
                        amountView.setTextColor(Color.parseColor("#E95F62"));
                        amountView.setText(amountView.getContext().getResources().getString(R.string.rupee_symbol) + Double.toString(phonepe));
                    }else{
                        amountView.setTextColor(Color.parseColor("#689F38"));
                        amountView.setText(amountView.getContext().getResources().getString(R.string.rupee_symbol) + Double.toString(phonepe));
                    }

                }else{
                    // Other rows show the name text itself after the rupee symbol.
                    amountView.setText(amountView.getContext().getResources().getString(R.string.rupee_symbol) + offerItem.name);

                }
                offerView.setText("     " + offerItem.description);
                return;

            default:
                super.bind(paymentItem);
                // Titled rows show the link instead of the amount. The offer block appears only
                // when the title is non-empty.
                setViewsHidden(false, this.linkView);
                setViewsHidden(true, this.amountView, this.errorLayout);
                TitledItem titledItem = (TitledItem) paymentItem;
                setViewsHidden(titledItem.title.isEmpty(), this.offerLayout);
                this.offerView.setText("     " + titledItem.title);
                return;
        }
    }
}
