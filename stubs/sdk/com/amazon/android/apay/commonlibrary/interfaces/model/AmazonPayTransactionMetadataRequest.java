/*
 * Stand-in for the Amazon Pay SDK and its Login with Amazon part (proprietary, not served): only the
 * members the app and the SDK facade in the repo (com.amazon.android.amazonpay.api.AmazonPayLauncher)
 * use. No role library is present, so every Amazon Pay request is refused with AmazonPayError.
 */
package com.amazon.android.apay.commonlibrary.interfaces.model;

import java.util.Map;

/**
 * Asks for the payment metadata; data carries "MERCHANT_ID".
 */
public class AmazonPayTransactionMetadataRequest {

    private final Map<String, Object> data;

    public AmazonPayTransactionMetadataRequest(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
