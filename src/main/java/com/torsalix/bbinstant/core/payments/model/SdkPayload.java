/*
 * Holds a response's requestId, its service and a free-form payload map, all bound by Gson.
 */
package com.torsalix.bbinstant.core.payments.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public final class SdkPayload {

    @SerializedName("payload")
    private Map<String, ?> payload;

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("service")
    private String service;

    /**
     * Returns the held map through an unchecked cast with no copy, so entries read or changed
     * through the result are the ones held here. Returns null when the payload key was absent.
     */
    public final Map<String, Object> getPayload() {
        return (Map<String, Object>) this.payload;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final String getService() {
        return this.service;
    }

    public final void setPayload(Map<String, ?> payload) {
        this.payload = payload;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setService(String service) {
        this.service = service;
    }
}
