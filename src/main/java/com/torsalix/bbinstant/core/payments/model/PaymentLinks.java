/*
 * Wraps the single web string found under payment_links in DortarixPayload; it stays null when the
 * JSON omits web.
 */
package com.torsalix.bbinstant.core.payments.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class PaymentLinks {

    @SerializedName("web")
    private String web;

    public final String getWeb() {
        return this.web;
    }

    public final void setWeb(String web) {
        this.web = web;
    }
}
