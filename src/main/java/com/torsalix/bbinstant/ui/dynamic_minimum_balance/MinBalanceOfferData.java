/*
 * Holds the DMB offer response that Gson decodes for DMBService: an enabled flag, day counts and
 * several message texts, each read through plain accessors. Being Serializable, it can be passed
 * in a Bundle under "dmb_data", as DMBGuideBottomSheet and GuideClickListener do. Every field is
 * boxed, so any key missing from the response leaves null.
 */
package com.torsalix.bbinstant.ui.dynamic_minimum_balance;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MinBalanceOfferData implements Serializable {

    /**
     * Boolean, not boolean: a missing key leaves null, and unboxing it in a condition throws.
     */
    @SerializedName("dmb_enabled")
    private Boolean dmbEnabled;
    /**
     * DMBGuideBottomSheet uses this as an index into the text_nums string array, so it must be
     * present and within that array's bounds.
     */
    @SerializedName("dmb_days")
    private Integer dmbDays;
    @SerializedName("dmb_enabled_message")
    private String dmbEnabledMessage;
    @SerializedName("dmb_disabled_message")
    private String dmbDisabledMessage;
    @SerializedName("user_transaction_days")
    private Integer userTransactionDays;
    @SerializedName("dmb_header_message")
    private String dmbHeaderMessage;
    @SerializedName("dmb_toast_message")
    private String dmbToastMessage;
    @SerializedName("dmb_popup_message")
    private String dmbPopupMessage;

    /**
     * Returns the boxed value; callers that use it as an int unbox it and fail on null.
     */
    public Integer getDmbDays() {
        return dmbDays;
    }

    public String getDmbDisabledMessage() {
        return dmbDisabledMessage;
    }

    public Boolean getDmbEnabled() {
        return dmbEnabled;
    }

    public String getDmbEnabledMessage() {
        return dmbEnabledMessage;
    }

    public String getDmbHeaderMessage() {
        return dmbHeaderMessage;
    }

    public String getDmbPopupMessage() {
        return dmbPopupMessage;
    }

    public String getDmbToastMessage() {
        return dmbToastMessage;
    }

    public Integer getUserTransactionDays() {
        return userTransactionDays;
    }

    public void setDmbDays(Integer dmbDays) {
        this.dmbDays = dmbDays;
    }

    public void setDmbDisabledMessage(String dmbDisabledMessage) {
        this.dmbDisabledMessage = dmbDisabledMessage;
    }

    public void setDmbEnabled(Boolean dmbEnabled) {
        this.dmbEnabled = dmbEnabled;
    }

    public void setDmbEnabledMessage(String dmbEnabledMessage) {
        this.dmbEnabledMessage = dmbEnabledMessage;
    }

    public void setDmbHeaderMessage(String dmbHeaderMessage) {
        this.dmbHeaderMessage = dmbHeaderMessage;
    }

    public void setDmbPopupMessage(String dmbPopupMessage) {
        this.dmbPopupMessage = dmbPopupMessage;
    }

    public void setDmbToastMessage(String dmbToastMessage) {
        this.dmbToastMessage = dmbToastMessage;
    }

    public void setUserTransactionDays(Integer userTransactionDays) {
        this.userTransactionDays = userTransactionDays;
    }
}
