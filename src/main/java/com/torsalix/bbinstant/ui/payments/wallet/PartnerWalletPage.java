package com.torsalix.bbinstant.ui.payments.wallet;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

/**
 * Wallet page for the Simpl pay-later partner. Money can't be added to it, so the page only shows
 * the balance (never below zero).
 */
public final class PartnerWalletPage extends WalletPage {
    public final PaymentMethod paymentMethod;

    public PartnerWalletPage(ActivityLauncher activityLauncher) {
        super(activityLauncher, PaymentType.SIMPL);
        this.paymentMethod = (PaymentMethod) PaymentManager.getInstance().getMethod(PaymentType.SIMPL);
        this.balanceSection.titleText.setText(((WalletActivity) activityLauncher).getString(R.string.rupee_symbol).concat(" ").concat(String.valueOf(Math.max(((PaymentBalance) this.paymentMethod.paymentState).balance, 0.0d))));
        this.addMoneySection.setHidden(true);
    }
}
