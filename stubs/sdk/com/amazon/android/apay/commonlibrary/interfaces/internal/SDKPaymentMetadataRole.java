/*
 * Stand-in for the Amazon Pay SDK and its Login with Amazon part (proprietary, not served): only the
 * members the app and the SDK facade in the repo (com.amazon.android.amazonpay.api.AmazonPayLauncher)
 * use. No role library is present, so every Amazon Pay request is refused with AmazonPayError.
 */
package com.amazon.android.apay.commonlibrary.interfaces.internal;

import android.app.Activity;

import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionMetadataRequest;

/**
 * The payment metadata role library, found by AmazonPayLauncher through the string resource
 * "ApaySDKPaymentMetadataRole" (absent here).
 */
public interface SDKPaymentMetadataRole {

    String fetchPaymentMetadata(AmazonPayTransactionMetadataRequest request, Activity activity);
}
