/*
 * Holds an order response mapped by Gson: the id, order_id and status strings plus a nested
 * PaymentLinks and SdkPayload. The class and all its methods are final, and each accessor reads or
 * writes one field with no checks.
 */
package com.torsalix.bbinstant.core.payments.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class DortarixPayload {

    @SerializedName("id")
    private String id;

    @SerializedName("order_id")
    private String orderId;

    /**
     * Null when payment_links is absent, so check before calling getWeb. The same holds for
     * sdk_payload before calling getPayload.
     */
    @SerializedName("payment_links")
    private PaymentLinks paymentLinks;

    @SerializedName("sdk_payload")
    private SdkPayload sdkPayload;

    @SerializedName("status")
    private String status;

    public final String getId() { return this.id; }

    public final String getOrderId() { return this.orderId; }

    public final PaymentLinks getPaymentLinks() { return this.paymentLinks; }

    public final SdkPayload getSdkPayload() { return this.sdkPayload; }

    public final String getStatus() {
        return this.status;
    }

    public final void setId(String id) { this.id = id; }

    public final void setOrderId(String orderId) { this.orderId = orderId; }

    public final void setPaymentLinks(PaymentLinks paymentLinks) { this.paymentLinks = paymentLinks; }

    public final void setSdkPayload(SdkPayload sdkPayload) { this.sdkPayload = sdkPayload; }

    public final void setStatus(String status) {
        this.status = status;
    }

}
