/*
 * Holds four string values mapped by Gson from a response: action, environment, merchantId and
 * clientId. Each stays null when its key is absent. The keys match the same fields in
 * PaymentPayload2_0, and the class adds no logic beyond getters and setters.
 */
package com.torsalix.bbinstant.core.payments.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RegisterUserDortarixResponse {

    @SerializedName("action")
    private String action;

    @SerializedName("environment")
    private String environment;

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("clientId")
    private String clientId;

    public String getAction() {
        return action;
    }

    public String getClientId() {
        return clientId;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
