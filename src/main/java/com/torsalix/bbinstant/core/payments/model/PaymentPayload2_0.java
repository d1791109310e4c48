/*
 * Carries the request values for a payment as thirteen String fields that Gson reads and writes
 * under camelCase keys. There is no explicit constructor, so a new instance has every field null
 * until setters or Gson fill it. Nothing here validates, formats or signs the values; amount,
 * orderDetails and signature pass through exactly as given.
 */
package com.torsalix.bbinstant.core.payments.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PaymentPayload2_0 {

    /**
     * action, environment, merchantId and clientId use the same keys as
     * RegisterUserDortarixResponse, so values read from that response can be copied across field
     * by field.
     */
    @SerializedName("action")
    private String action;

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("environment")
    private String environment;

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("merchantKeyId")
    private String merchantKeyId;

    /**
     * A plain String, so any structured order data must already be serialized text before it is
     * set. Gson writes it as a quoted JSON string, not as a nested object.
     */
    @SerializedName("orderDetails")
    private String orderDetails;

    /**
     * Held as text, so whatever number format the caller sets is sent unchanged.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("customerEmail")
    private String customerEmail;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("customerMobile")
    private String customerMobile;

    @SerializedName("language")
    private String language;

    @SerializedName("orderId")
    private String orderId;

    /**
     * Stored as given; no method here computes it or checks it against the other fields.
     */
    @SerializedName("signature")
    private String signature;

    public String getAction() {
        return action;
    }

    public String getAmount() {
        return amount;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getLanguage() {
        return language;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantKeyId() {
        return merchantKeyId;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSignature() {
        return signature;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantKeyId(String merchantKeyId) {
        this.merchantKeyId = merchantKeyId;
    }

    public void setOrderDetails(String orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
