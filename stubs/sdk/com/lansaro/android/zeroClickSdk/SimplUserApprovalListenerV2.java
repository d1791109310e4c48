/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the app
 * calls. See Simpl.
 */
package com.lansaro.android.zeroClickSdk;

/**
 * The answer to Simpl.isUserApproved(user).execute(listener).
 */
public interface SimplUserApprovalListenerV2 {

    void onSuccess(boolean isUserApproved, String buttonText, boolean showSimplIntroduction);

    void onError(Throwable throwable);
}
