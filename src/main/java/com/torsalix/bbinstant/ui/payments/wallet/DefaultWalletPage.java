package com.torsalix.bbinstant.ui.payments.wallet;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.newiml.PaytmMethod;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;

/**
 * Paytm wallet page. It sets the balance, wires the add-money button and the delink button, and
 * starts fetching offers, all in the constructor. Clicks go to PaytmWalletClickListener (0 offer,
 * 1 add money, 2 delink) and results to PaytmWalletConsumer.
 */
public final class DefaultWalletPage extends WalletPage {
    public final PaytmWalletClickListener clickListener = new PaytmWalletClickListener(this, 0);
    public final PaytmMethod paymentHandler;

    public DefaultWalletPage(ActivityLauncher activityLauncher) {
        super(activityLauncher, PaymentType.PAYTM);
        this.paymentHandler = (PaytmMethod) PaymentManager.getInstance().getMethod(PaymentType.PAYTM);
        // Balance is never shown below zero
        this.balanceSection.titleText.setText(((WalletActivity) activityLauncher).getString(R.string.rupee_symbol).concat(" ").concat(String.valueOf(Math.max(((PaymentBalance) this.paymentHandler.paymentState).balance, 0.0d))));
        this.addMoneySection.setHidden(false);
        this.addMoneySection.addButton.setOnClickListener(new PaytmWalletClickListener(this, 1));
        this.optionsSection.container.addView(this.delinkButton);
        this.delinkButton.setOnClickListener(new PaytmWalletClickListener(this, 2));
        // Fetched offers go to PaytmWalletConsumer action 5, and fetch errors to action 6.
        this.disposables.add(OfferManager.getInstance().fetchOffers().compose(new SingleSchedulerTransformer(1)).subscribe(new PaytmWalletConsumer(this, 5), new PaytmWalletConsumer(this, 6)));
    }
}
