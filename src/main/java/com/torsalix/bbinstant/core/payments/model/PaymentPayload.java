/*
 * Builds the request values for a payment from a JSON string. from reads the input keys with
 * org.json, and Gson serializes the result under the @SerializedName keys. Input and output key
 * names differ, so the same value appears under two names across the flow. Only client_auth_token
 * inside the nested dortarix object is required; every other input key has a fallback.
 */
package com.torsalix.bbinstant.core.payments.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class PaymentPayload {

    @SerializedName("merchant_id")
    private String merchantID;

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("customer_id")
    private String customerId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("session_token")
    private String sessionToken;

    @SerializedName("customer_phone_number")
    private String phone;

    private String itemCount;



    private String endUrls;

    @SerializedName("isAmexLocation")
    private boolean isAmexLocation;

    /**
     * Takes ten positional arguments, nine of them String, in this order: merchant, client,
     * customer, amount, order, token, phone, item count, end URLs, then the flag.
     */
    public PaymentPayload(String merchantID, String clientId, String customerId, String amount, String orderId, String sessionToken, String phone, String itemCount, String endUrls,boolean isAmexLocation) {
        this.merchantID = merchantID;
        this.clientId = clientId;
        this.customerId = customerId;
        this.amount = amount;
        this.orderId = orderId;
        this.sessionToken = sessionToken;
        this.phone = phone;
        this.itemCount = itemCount;
        this.endUrls = endUrls;
        this.isAmexLocation = isAmexLocation;
    }


    /**
     * Returns null on malformed JSON or a missing "dortarix" object, because getJSONObject throws
     * and every exception is swallowed. Input keys map to different output keys: "clientId" to
     * client_id, "customer_phone" to customer_phone_number, "callbackUrl" to endUrls.
     */
    public static PaymentPayload from(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            String merchant_id = jsonObject.optString("merchant_id", "");
            String client_id = jsonObject.optString("clientId", "");
            // A missing amount becomes the string 0 rather than an empty string; the value is
            // never parsed as a number here.
            String amount = jsonObject.optString("amount", "0");
            // getJSONObject throws when dortarix is missing or not an object, which sends control
            // to the catch and returns null. optString without a fallback gives an empty string
            // when client_auth_token is missing.
            String session_token = jsonObject.getJSONObject("dortarix").optString("client_auth_token");
            String callback = jsonObject.optString("callbackUrl");

            String order_id = jsonObject.optString("order_id", "");
            // customer_id and customer_phone also fall back to an empty string, as callbackUrl
            // does above.
            String customer_id = jsonObject.optString("customer_id");
            String customer_phone = jsonObject.optString("customer_phone");
            jsonObject.optString("customer_email", "");
            // A missing isAmexLocation yields false.
            boolean isAmexLocation = jsonObject.optBoolean("isAmexLocation",false);
            // itemCount is fixed at 1 whatever the input.
            return new PaymentPayload(merchant_id, client_id, customer_id, amount, order_id, session_token, customer_phone, "1", callback,isAmexLocation);

        } catch (Exception e) {
            return null;
        }

    }

    public String getAmount() {
        return amount;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEndUrls() {
        return endUrls;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }


    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isAmexLocation() {
        return isAmexLocation;
    }

    public void setAmexLocation(boolean amexLocation) {
        isAmexLocation = amexLocation;
    }



    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEndUrls(String endUrls) {
        this.endUrls = endUrls;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

}
