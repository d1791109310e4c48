/*
 * Gson-mapped holder for a single reference id, read from the JSON "refId" field and kept by
 * @Keep.
 */
package com.torsalix.bbinstant.ui.login.repository.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SendOTPResponse {
    @SerializedName("refId") String refId;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }
}
