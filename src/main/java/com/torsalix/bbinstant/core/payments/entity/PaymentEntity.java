/*
 * Holds a payment-summary response that Gson maps by the @SerializedName keys. It has the same
 * outer keys as AvailableTypes plus amountEwDue and rechargeInProgress. Each BalanceDetails entry
 * adds balance figures and eligibility flags to the type, registered and ecr data. Fields are
 * filled either by Gson from JSON or by the constructor, and every field has a setter, so
 * instances can change after parsing. isEmpty is the only check the class makes on its contents.
 */
package com.torsalix.bbinstant.core.payments.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PaymentEntity {

    @SerializedName("amountDue")
    private double amountDue;
    @SerializedName("amountEwDue")
    private double amountEwDue;
    @SerializedName("balance_details")
    private List<BalanceDetails> balanceDetails;
    @SerializedName("defaultpayment")
    private String defaultPayment;
    @SerializedName("kwik24CreditAvailable")
    private double kwik24CreditAvailable;
    @SerializedName("rechargeInProgress")
    private boolean rechargeInProgress;
    @SerializedName("walletEnable")
    private boolean walletEnable;

    /**
     * Takes seven positional arguments, with doubles at positions three, four and seven and
     * booleans at five and six. Mixing up values of the same type compiles silently, so follow
     * this order, which differs from the field order.
     */
    public PaymentEntity(List<BalanceDetails> balanceDetails, String defaultPayment, double amountDue, double kwik24CreditAvailable, boolean walletEnable, boolean rechargeInProgress, double amountEwDue) {
        this.balanceDetails = balanceDetails;
        this.defaultPayment = defaultPayment;
        this.amountDue = amountDue;
        this.kwik24CreditAvailable = kwik24CreditAvailable;
        this.walletEnable = walletEnable;
        this.rechargeInProgress = rechargeInProgress;
        this.amountEwDue = amountEwDue;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public double getAmountEwDue() {
        return amountEwDue;
    }

    public List<BalanceDetails> getBalanceDetails() {
        return balanceDetails;
    }

    public String getDefaultPayment() {
        return defaultPayment;
    }

    public double getKwik24CreditAvailable() {
        return kwik24CreditAvailable;
    }

    /**
     * Same rule as AvailableTypes.isEmpty: a null balanceDetails or a null defaultPayment gives
     * true. For example, balanceDetails = [] with defaultPayment = "x" gives false, and zero
     * amounts never affect the result.
     */
    public boolean isEmpty() {
        return getBalanceDetails() == null || getDefaultPayment() == null;
    }

    public boolean isRechargeInProgress() {
        return rechargeInProgress;
    }

    public boolean isWalletEnable() {
        return walletEnable;
    }

    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public void setBalanceDetails(List<BalanceDetails> balanceDetails) {
        this.balanceDetails = balanceDetails;
    }

    public void setDefaultPayment(String defaultPayment) {
        this.defaultPayment = defaultPayment;
    }

    public void setKwik24CreditAvailable(double kwik24CreditAvailable) {
        this.kwik24CreditAvailable = kwik24CreditAvailable;
    }

    public void setRechargeInProgress(boolean rechargeInProgress) {
        this.rechargeInProgress = rechargeInProgress;
    }

    public void setWalletEnable(boolean walletEnable) {
        this.walletEnable = walletEnable;
    }

    /**
     * Describes one payment type's state. When a key is absent from the JSON, Gson leaves a number
     * at 0.0, a flag at false and the type at null.
     */
    @Keep
    public static class BalanceDetails {

        @SerializedName("authenticated")
        private boolean authenticated;
        @SerializedName("balance")
        private double balance;
        @SerializedName("ecr")
        private boolean ecr;
        @SerializedName("locationEligible")
        private boolean locationEligible;
        /**
         * minBalanceAvailable and minbalance come from separate keys. Nothing in this class
         * derives the flag from the amount or compares balance with minbalance, so both must be
         * read as sent.
         */
        @SerializedName("minBalanceAvailable")
        private boolean minBalanceAvailable;
        @SerializedName("minbalance")
        private double minbalance;
        @SerializedName("registered")
        private boolean registered;
        @SerializedName("type")
        private String type;

        /**
         * Takes eight arguments, five of them boolean (positions three, four, six, seven and
         * eight). Keep this order when calling, since swapped flags compile without error.
         */
        public BalanceDetails(double balance, double minbalance, boolean minBalanceAvailable, boolean authenticated, String type, boolean registered, boolean ecr, boolean locationEligible) {
            this.balance = balance;
            this.minbalance = minbalance;
            this.minBalanceAvailable = minBalanceAvailable;
            this.authenticated = authenticated;
            this.type = type;
            this.registered = registered;
            this.ecr = ecr;
            this.locationEligible = locationEligible;
        }

        public double getBalance() {
            return balance;
        }

        public double getMinbalance() {
            return minbalance;
        }

        public String getType() {
            return type;
        }

        public boolean isAuthenticated() {
            return authenticated;
        }

        public boolean isEcr() {
            return ecr;
        }

        public boolean isLocationEligible() {
            return locationEligible;
        }

        public boolean isMinBalanceAvailable() {
            return minBalanceAvailable;
        }

        public boolean isRegistered() {
            return registered;
        }

        public void setAuthenticated(boolean authenticated) {
            this.authenticated = authenticated;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setEcr(boolean ecr) {
            this.ecr = ecr;
        }

        public void setLocationEligible(boolean locationEligible) {
            this.locationEligible = locationEligible;
        }

        public void setMinBalanceAvailable(boolean minBalanceAvailable) {
            this.minBalanceAvailable = minBalanceAvailable;
        }

        public void setMinbalance(double minbalance) {
            this.minbalance = minbalance;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
