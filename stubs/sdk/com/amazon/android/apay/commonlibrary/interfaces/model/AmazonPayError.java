/*
 * Stand-in for the Amazon Pay SDK and its Login with Amazon part (proprietary, not served): only the
 * members the app and the SDK facade in the repo (com.amazon.android.amazonpay.api.AmazonPayLauncher)
 * use. No role library is present, so every Amazon Pay request is refused with AmazonPayError.
 */
package com.amazon.android.apay.commonlibrary.interfaces.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A refused or failed Amazon Pay request: an error type (e.g. "SDK_ERROR") and a message.
 */
public class AmazonPayError extends RuntimeException implements Parcelable {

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorType);
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AmazonPayError> CREATOR = new Creator<AmazonPayError>() {
        @Override
        public AmazonPayError createFromParcel(Parcel in) {
            return new AmazonPayError(in.readString(), in.readString());
        }

        @Override
        public AmazonPayError[] newArray(int size) {
            return new AmazonPayError[size];
        }
    };
}
