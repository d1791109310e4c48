/*
 * Gson model for the offers response, holding three optional lists: activation details, payment
 * offers and recharge offers. The root class and its nested types are Serializable, so a single
 * offer can travel as an intent extra, as the two detail activities expect. Keep stops shrinking
 * from removing or renaming the fields Gson fills by reflection. paymentOffers() builds a fresh
 * map on each call, grouping payment offers by payment type for display.
 */
package com.torsalix.bbinstant.core.offers.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class OfferData implements Serializable {

    /**
     * Each of the three lists stays null when its JSON key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("activation_offer")
    private List<ActivationDetail> activationDetails = null;

    @SerializedName("payment_offer")
    private List<PaymentOffer> paymentOffers;

    @SerializedName("recharge_offer")
    private List<RechargeOffers> rechargeOffers = null;

    public List<ActivationDetail> getActivationDetails() {
        return activationDetails;
    }

    public List<PaymentOffer> getPaymentOffers() {
        return paymentOffers;
    }

    public List<RechargeOffers> getRechargeOffers() {
        return rechargeOffers;
    }

    /**
     * Boxed fields, so a missing JSON key leaves null instead of 0 or false. Note that the JSON
     * key "active" feeds isActive.
     */
    @Keep
    public static class ActivationDetail implements Serializable{

        @SerializedName("amount")
        private Integer amount;
        @SerializedName("hasRedeemed")
        private Boolean hasRedeemed;
        @SerializedName("active")
        private Boolean isActive;
        @SerializedName("transactionId")
        private Integer transactionId;

        public Integer getAmount() {
            return amount;
        }

        public Boolean getHasRedeemed() {
            return hasRedeemed;
        }

        public Boolean getIsActive() {
            return isActive;
        }

        public Integer getTransactionId() {
            return transactionId;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public void setHasRedeemed(Boolean hasRedeemed) {
            this.hasRedeemed = hasRedeemed;
        }

        public void setIsActive(Boolean isActive) {
            this.isActive = isActive;
        }

        public void setTransactionId(Integer transactionId) {
            this.transactionId = transactionId;
        }

    }

    /**
     * Unlike the other two nested types this one is non-static, so each instance holds a reference
     * to an enclosing OfferData. Java serialization writes that reference along with it.
     */
    @Keep
    public class PaymentOffer implements Serializable {

        @SerializedName("description")
        private String description;
        @SerializedName("paymentType")
        private String paymentType;
        /**
         * A String here, while RechargeOffers stores priority as an int.
         */
        @SerializedName("priority")
        private String priority;
        @SerializedName("stepsToUse")
        private String stepsToUse;
        /**
         * OfferDetailActivity shows this field as the heading text, not title.
         */
        @SerializedName("sub_title")
        private String subTitle;
        @SerializedName("termsAndCondition")
        private String termsAndCondition;
        @SerializedName("title")
        private String title;

        public String getDescription() {
            return description;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getPriority() {
            return priority;
        }

        public String getStepsToUse() {
            return stepsToUse;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTermsAndCondition() {
            return termsAndCondition;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public void setStepsToUse(String stepsToUse) {
            this.stepsToUse = stepsToUse;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTermsAndCondition(String termsAndCondition) {
            this.termsAndCondition = termsAndCondition;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested type; RechargeOfferDetailActivity reads one from the intent extra "data".
     */
    @Keep
    public static class RechargeOffers implements Serializable{

        @SerializedName("condition")
        private String condition;
        @SerializedName("description")
        private String description;
        /**
         * Primitive, so an absent key leaves 0 and cannot be told apart from an explicit 0.
         */
        @SerializedName("priority")
        private int priority;
        @SerializedName("stepsToUse")
        private String stepsToUse;
        /**
         * Its getter keeps the underscore name getSub_title, unlike PaymentOffer.getSubTitle.
         */
        @SerializedName("sub_title")
        private String sub_title;
        @SerializedName("termsAndCondition")
        private String termsAndCondition;
        @SerializedName("title")
        private String title;
        @SerializedName("value")
        private String value;
        @SerializedName("value_type")
        private String valueType;

        public String getCondition() {
            return condition;
        }

        public String getDescription() {
            return description;
        }

        public int getPriority() {
            return priority;
        }

        public String getStepsToUse() {
            return stepsToUse;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTermsAndCondition() {
            return termsAndCondition;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getValueType() {
            return valueType;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setStepsToUse(String stepsToUse) {
            this.stepsToUse = stepsToUse;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTermsAndCondition(String termsAndCondition) {
            this.termsAndCondition = termsAndCondition;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValueType(String valueType) {
            this.valueType = valueType;
        }
    }


    /**
     * Groups payment offers by getPaymentType, keeping list order within each group. For example,
     * types UPI, CARD, UPI give {UPI: [first, third], CARD: [second]}. The lists hold the same
     * offer objects as paymentOffers, and the map's key order is not defined.
     */
    public HashMap<String,List<PaymentOffer>> paymentOffers(){

        HashMap<String,List<PaymentOffer>> map = new HashMap<>();
        // A null or empty list yields an empty map, never null.
        if (this.paymentOffers!=null && this.paymentOffers.size()>0 ){
            for (PaymentOffer item: this.paymentOffers){
                // Keys are used exactly as returned. HashMap accepts null, so offers with no type
                // are grouped under the null key.
                if (map.containsKey(item.getPaymentType())){
                    map.get(item.getPaymentType()).add(item);
                }
                else {
                    List<PaymentOffer> temp = new ArrayList<>();
                    temp.add(item);
                    map.put(item.getPaymentType(),temp);
                }

            }
        }
        return map;
    }

    public void setActivationDetails(List<ActivationDetail> activationDetails) {
        this.activationDetails = activationDetails;
    }

    public void setPaymentOffers(List<PaymentOffer> paymentOffers) {
        this.paymentOffers = paymentOffers;
    }

    public void setRechargeOffers(List<RechargeOffers> rechargeOffers) {
        this.rechargeOffers = rechargeOffers;
    }

}
