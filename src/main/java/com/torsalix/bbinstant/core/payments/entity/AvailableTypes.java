/*
 * Holds a payment-options response that Gson maps from the JSON keys given in @SerializedName,
 * including keys that differ from the field names, such as balance_details and defaultpayment. The
 * outer object carries amounts and flags, and each nested Type entry describes one payment type.
 * @Keep on both classes keeps them from being removed or renamed by code shrinking. Callers use
 * isEmpty to tell whether the two reference fields arrived before they read the list.
 */
package com.torsalix.bbinstant.core.payments.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AvailableTypes {

    @SerializedName("amountDue")
    private double amountDue;
    @SerializedName("balance_details")
    private List<Type> balanceDetails;
    @SerializedName("defaultpayment")
    private String defaultPayment;
    @SerializedName("kwik24CreditAvailable")
    private double kwik24CreditAvailable;
    @SerializedName("walletEnable")
    private boolean walletEnable;

    /**
     * Parameter order differs from field order: the list, the default type, then two doubles and a
     * boolean. Swapping amountDue and kwik24CreditAvailable still compiles, so match this order
     * exactly.
     */
    public AvailableTypes(List<Type> balanceDetails, String defaultPayment, double amountDue, double kwik24CreditAvailable, boolean walletEnable) {
        this.balanceDetails = balanceDetails;
        this.defaultPayment = defaultPayment;
        this.amountDue = amountDue;
        this.kwik24CreditAvailable = kwik24CreditAvailable;
        this.walletEnable = walletEnable;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public List<Type> getBalanceDetails() {
        return balanceDetails;
    }

    public String getDefaultPayment() {
        return defaultPayment;
    }

    public double getKwik24CreditAvailable() {
        return kwik24CreditAvailable;
    }

    /**
     * True when either reference is null. An empty list with a non-null defaultPayment gives
     * false, so callers must still check the list size before indexing.
     */
    public boolean isEmpty() {
        return getBalanceDetails() == null || getDefaultPayment() == null;
    }

    public boolean isWalletEnable() {
        return walletEnable;
    }

    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public void setBalanceDetails(List<Type> balanceDetails) {
        this.balanceDetails = balanceDetails;
    }

    public void setDefaultPayment(String defaultPayment) {
        this.defaultPayment = defaultPayment;
    }

    public void setKwik24CreditAvailable(double kwik24CreditAvailable) {
        this.kwik24CreditAvailable = kwik24CreditAvailable;
    }

    public void setWalletEnable(boolean walletEnable) {
        this.walletEnable = walletEnable;
    }

    /**
     * One entry of balance_details: a type string plus two flags, with no balance amount, unlike
     * PaymentEntity.BalanceDetails.
     */
    @Keep
    public static class Type {

        @SerializedName("ecr")
        private boolean ecr;
        @SerializedName("registered")
        private boolean registered;
        @SerializedName("type")
        private String type;

        public Type(String type, boolean registered, boolean ecr) {
            this.type = type;
            this.registered = registered;
            this.ecr = ecr;
        }

        public String getType() {
            return type;
        }

        public boolean isEcr() {
            return ecr;
        }

        public boolean isRegistered() {
            return registered;
        }

        public void setEcr(boolean ecr) {
            this.ecr = ecr;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
