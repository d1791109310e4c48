package com.torsalix.bbinstant.ui.wallet_history.entities;

/**
 * Month header row of the wallet history; timeStamp is the response's month key for the
 * transactions that follow it.
 */
public class WalletHistoryHeaderModel implements WalletHistoryItem {
    private String timeStamp;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
