/*
 * Stand-in for the Amazon Pay SDK and its Login with Amazon part (proprietary, not served): only the
 * members the app and the SDK facade in the repo (com.amazon.android.amazonpay.api.AmazonPayLauncher)
 * use. No role library is present, so every Amazon Pay request is refused with AmazonPayError.
 */
package com.amazon.android.apay.commonlibrary.interfaces.model;

import java.util.Map;

/**
 * A charge to complete on Amazon Pay's page at url; data carries "MERCHANT_ID".
 */
public class AmazonPayTransactionRequest {

    private final String url;
    private final Map<String, Object> data;

    public AmazonPayTransactionRequest(String url, Map<String, Object> data) {
        this.url = url;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
