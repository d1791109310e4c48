/*
 * Stand-in for the Amazon Pay SDK and its Login with Amazon part (proprietary, not served): only the
 * members the app and the SDK facade in the repo (com.amazon.android.amazonpay.api.AmazonPayLauncher)
 * use. No role library is present, so every Amazon Pay request is refused with AmazonPayError.
 */
package com.amazon.android.apay.commonlibrary.interfaces.model;

/**
 * A Login with Amazon authorization for clientId with a PKCE code challenge.
 */
public class AmazonPayAuthorizationRequest {

    private final String clientId;
    private final String codeChallenge;

    public AmazonPayAuthorizationRequest(String clientId, String codeChallenge) {
        this.clientId = clientId;
        this.codeChallenge = codeChallenge;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }
}
