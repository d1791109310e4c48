/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the app
 * calls. See Simpl.
 */
package com.lansaro.android.zeroClickSdk;

/**
 * One approval question about a user. The stand-in can't ask Simpl, so every user is not approved;
 * the answer goes through the SDK's UserApprovalResultHandler, which records it in SimplApproval.
 */
public final class SimplUserApprovalRequest {

    public final SimplUser simplUser;

    SimplUserApprovalRequest(SimplUser user) {
        this.simplUser = user;
    }

    public void execute(SimplUserApprovalListenerV2 listener) {
        new com.lansaro.approvalsdk.UserApprovalResultHandler(this, listener).onSuccess(false, null, false);
    }
}
