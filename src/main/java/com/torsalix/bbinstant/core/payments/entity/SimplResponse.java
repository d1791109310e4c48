/*
 * Carries a credit-eligibility response mapped by Gson: an amount in paise, an eligibility flag, a
 * status, an error code and a redirection URL. It is Serializable, so it can be passed through
 * Java serialization.
 */
package com.torsalix.bbinstant.core.payments.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SimplResponse implements Serializable {

    /**
     * Whole paise held as a long, so there is no floating-point rounding. For example, 12345 means
     * 123.45 rupees, and a missing key leaves 0.
     */
    @SerializedName("available_credit_in_paise")
    private long availableCreditInPaise;
    @SerializedName("eligible")
    private boolean eligible;
    @SerializedName("error_code")
    private String errorCode;
    /**
     * Null when the key is absent; nothing here checks its format.
     */
    @SerializedName("redirection_url")
    private String redirectionUrl;
    @SerializedName("status")
    private String status;

    public long getAvailableCreditInPaise() {
        return availableCreditInPaise;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public String getStatus() {
        return status;
    }

    public boolean isEligible() {
        return eligible;
    }

    public void setAvailableCreditInPaise(long availableCreditInPaise) {
        this.availableCreditInPaise = availableCreditInPaise;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
