/*
 * Stand-in for the Amazon Pay SDK and its Login with Amazon part (proprietary, not served): only the
 * members the app and the SDK facade in the repo (com.amazon.android.amazonpay.api.AmazonPayLauncher)
 * use. No role library is present, so every Amazon Pay request is refused with AmazonPayError.
 */
package com.amazon.android.apay.commonlibrary.interfaces.model;

import android.content.Intent;

/**
 * The result of a Login with Amazon authorization, read from the result intent's extras.
 */
public class AmazonAuthorizationResponse {

    private final String authCode;
    private final String redirectUrl;
    private final String lwaClientId;

    private AmazonAuthorizationResponse(String authCode, String redirectUrl, String lwaClientId) {
        this.authCode = authCode;
        this.redirectUrl = redirectUrl;
        this.lwaClientId = lwaClientId;
    }

    /**
     * Reads the extras "authCode", "redirectUri" and "lwaClientId"; absent ones are null.
     */
    public static AmazonAuthorizationResponse fromIntent(Intent intent) {
        return new AmazonAuthorizationResponse(intent.getStringExtra("authCode"),
                intent.getStringExtra("redirectUri"), intent.getStringExtra("lwaClientId"));
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getLwaClientId() {
        return lwaClientId;
    }
}
