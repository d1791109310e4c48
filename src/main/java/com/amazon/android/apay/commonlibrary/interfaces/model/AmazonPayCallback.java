package com.amazon.android.apay.commonlibrary.interfaces.model;

/**
 * Receives the outcome of a request, either success or an AmazonPayError.
 */
public interface AmazonPayCallback {

    /** On success of the request */
    void onSuccess();

    /** On receiving any error */
    void onError(AmazonPayError error);
}
