/*
 * Holds two string fields of a response, redirectUserTo and requestId, bound by Gson. The class is
 * Serializable, so the object can travel through Java serialization, and both fields stay null
 * when their keys are missing.
 */
package com.torsalix.bbinstant.core.payments.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ZetaResponseData implements  Serializable{

    @SerializedName("redirectUserTo")
    private String redirectUserTo;

    @SerializedName("requestId")
    private String requestId;

    public String getRedirectUserTo() {
        return redirectUserTo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRedirectUserTo(String redirectUserTo) {
        this.redirectUserTo = redirectUserTo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
