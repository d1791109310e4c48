/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the code
 * calls. Holds the listeners that BaseSimplScreen's page results go to (CallbackRunnable). The SDK's
 * calls that open the screen and set them are not in the repo, so they stay null until someone sets them.
 */
package com.lansaro.android.zeroClickSdk.internal;

import com.lansaro.android.zeroClickSdk.SimplPaymentUrlListener;
import com.lansaro.android.zeroClickSdk.SimplZeroClickTokenListener;

public final class ZeroClickCallbackRegistry implements ZeroClickListener {

    private static final ZeroClickCallbackRegistry INSTANCE = new ZeroClickCallbackRegistry();

    public SimplZeroClickTokenListener tokenAuthorizationListener;
    public SimplPaymentUrlListener redirectionListener;

    public static ZeroClickListener getInstance() {
        return INSTANCE;
    }
}
