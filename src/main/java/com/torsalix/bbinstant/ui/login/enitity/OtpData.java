package com.torsalix.bbinstant.ui.login.enitity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the OTP resend request: {"refId": "..."}, the reference of the OTP sent before.
 */
@Keep
public class OtpData {

    @SerializedName("refId")
    private String refId;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }
}
