/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the code
 * calls. The answer to a payment page (redirection url) that BaseSimplScreen showed (see
 * ZeroClickCallbackRegistry).
 */
package com.lansaro.android.zeroClickSdk;

public interface SimplPaymentUrlListener {

    void onSuccess(String message);

    void onError(Throwable throwable);
}
