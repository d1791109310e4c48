package com.torsalix.bbinstant.ui.wallet_history.entities;

import androidx.annotation.Keep;

/**
 * The fields every wallet history transaction row carries, read from one entry of a month's array
 * in the wallet history response. tag and reference stay null when the entry has none.
 */
@Keep
public class WalletHistoryBaseModel {
    private int transactionAmt;
    private int closingBalance;
    private String transactionTime;
    private String transactionDate;
    private String tag;
    private String reference;

    public int getTransactionAmt() {
        return transactionAmt;
    }

    public void setTransactionAmt(int transactionAmt) {
        this.transactionAmt = transactionAmt;
    }

    public int getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(int closingBalance) {
        this.closingBalance = closingBalance;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
