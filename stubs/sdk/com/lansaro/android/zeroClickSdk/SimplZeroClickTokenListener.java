/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the code
 * calls. The answer to a zero-click token request (see ZeroClickCallbackRegistry).
 */
package com.lansaro.android.zeroClickSdk;

public interface SimplZeroClickTokenListener {

    void onSuccess(SimplZeroClickTokenAuthorization authorization);

    void onFailure(Throwable throwable);
}
