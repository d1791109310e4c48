/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the app
 * calls. See Simpl.
 */
package com.lansaro.android.zeroClickSdk;

/**
 * One approval question about a user. The stand-in can't ask Simpl, so every user is not approved.
 */
public final class SimplUserApprovalRequest {

    private final SimplUser user;

    SimplUserApprovalRequest(SimplUser user) {
        this.user = user;
    }

    public void execute(SimplUserApprovalListenerV2 listener) {
        listener.onSuccess(false, null, false);
    }
}
