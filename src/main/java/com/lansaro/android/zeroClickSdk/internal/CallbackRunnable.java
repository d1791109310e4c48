package com.lansaro.android.zeroClickSdk.internal;

import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;

/**
 * Runnable which delivers a result or dismisses the loader depending on its callback type.
 */
public final class CallbackRunnable implements Runnable {

    public final JsBridge bridge;
    public final int callbackType;

    public CallbackRunnable(JsBridge bridge, int callbackType) {
        this.callbackType = callbackType;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (callbackType) {
            // If the token authorization succeeds [callbackType = 0]
            case 0:
                try {
                    ZeroClickCallbackRegistry listener = (ZeroClickCallbackRegistry) ZeroClickCallbackRegistry.getInstance();
                    listener.tokenAuthorizationListener.onSuccess(bridge.tokenAuthorization);
                } catch (Throwable throwable) {
                    throwable.getMessage();
                    ExceptionNotifier.getSharedInstance().send(throwable);
                }
                break;

            // If the redirection succeeds [callbackType = 1]
            case 1:
                try {
                    ZeroClickCallbackRegistry listener = (ZeroClickCallbackRegistry) ZeroClickCallbackRegistry.getInstance();
                    listener.redirectionListener.onSuccess(bridge.message);
                } catch (Throwable throwable) {
                    throwable.getMessage();
                    ExceptionNotifier.getSharedInstance().send(throwable);
                }
                break;

            // If the token authorization fails [callbackType = 2]
            case 2:
                ZeroClickCallbackRegistry tokenAuthorizationRegistry = (ZeroClickCallbackRegistry) ZeroClickCallbackRegistry.getInstance();
                tokenAuthorizationRegistry.tokenAuthorizationListener.onFailure(bridge.error);
                break;

            // If the redirection fails [callbackType = 3]
            case 3:
                ZeroClickCallbackRegistry redirectionRegistry = (ZeroClickCallbackRegistry) ZeroClickCallbackRegistry.getInstance();
                redirectionRegistry.redirectionListener.onError(bridge.error);
                break;

            // Otherwise dismiss the loader dialog if it is showing
            default:
                if (bridge.fragment.getActivity() != null) {
                    if (!bridge.fragment.getActivity().isFinishing()) {
                        if (bridge.fragment.loaderDialog != null) {
                            if (bridge.fragment.loaderDialog.isShowing()) {
                                bridge.fragment.loaderDialog.dismiss();
                            }
                        }
                    }
                }
                break;
        }
    }
}
