/*
 * Credit transaction row model that adds an int referral bonus to the shared base fields; the
 * response handler never sets it, so it stays 0 there.
 */
package com.torsalix.bbinstant.ui.wallet_history.entities;

import androidx.annotation.Keep;

@Keep
public class WalletHistoryCreditModel extends WalletHistoryBaseModel implements WalletHistoryItem {
    private int referralBonus;

    public int getReferralBonus() {
        return referralBonus;
    }

    public void setReferralBonus(int referralBonus) {
        this.referralBonus = referralBonus;
    }
}
