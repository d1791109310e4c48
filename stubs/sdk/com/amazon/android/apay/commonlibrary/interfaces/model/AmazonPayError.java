/*
 * Stand-in for the Amazon Pay SDK and its Login with Amazon part (proprietary, not served): only the
 * members the app and the SDK facade in the repo (com.amazon.android.amazonpay.api.AmazonPayLauncher)
 * use. No role library is present, so every Amazon Pay request is refused with AmazonPayError.
 */
package com.amazon.android.apay.commonlibrary.interfaces.model;

/**
 * A refused or failed Amazon Pay request: an error type (e.g. "SDK_ERROR") and a message.
 */
public class AmazonPayError extends RuntimeException {

    private final String errorType;
    private final String errorMessage;

    public AmazonPayError(String errorType, String errorMessage) {
        super(errorType + ": " + errorMessage);
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
