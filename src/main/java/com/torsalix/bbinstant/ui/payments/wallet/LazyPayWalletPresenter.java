/*
 * Sets up the LazyPay wallet page when constructed. It gets the LazyPay method from
 * PaymentManager, writes the balance text, hides the add-money and balance sections and adds a
 * delink button to the options section. It then subscribes to the offers fetch.
 * WalletStateConsumer action 0 builds offer views from the result, and action 1 hides the offers
 * section when the fetch fails.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.payments.newiml.LazyPayMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;

public final class LazyPayWalletPresenter extends WalletPage {
    /**
     * Action 0 opens the offer detail screen, and WalletStateConsumer sets this listener on each
     * offer view.
     */
    public final WalletClickListener clickListener = new WalletClickListener(this, 0);
    public final LazyPayMethod paymentHandler;

    public LazyPayWalletPresenter(ActivityLauncher activityLauncher) {
        super(activityLauncher, PaymentType.LAZYPAY);
        this.paymentHandler = (LazyPayMethod) PaymentManager.getInstance().getMethod(PaymentType.LAZYPAY);
        WalletTitleHolder balanceHolder = this.balanceSection;
        TextView textView = balanceHolder.titleText;
        // Balance is never shown below zero
        textView.setText(((WalletActivity) activityLauncher).getString(R.string.rupee_symbol).concat(" ").concat(String.valueOf(Math.max(((PaymentBalance) this.paymentHandler.paymentState).balance, 0.0d))));
        this.addMoneySection.setHidden(true);
        balanceHolder.setHidden(true);
        this.optionsSection.container.addView(this.delinkButton);
        this.delinkButton.setOnClickListener(new WalletClickListener(this, 1));
        this.disposables.add(OfferManager.getInstance().fetchOffers().compose(new SingleSchedulerTransformer(1)).subscribe(new WalletStateConsumer(this, 0), new WalletStateConsumer(this, 1)));
    }
}
