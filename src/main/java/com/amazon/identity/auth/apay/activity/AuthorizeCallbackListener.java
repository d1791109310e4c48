/*
 * An adapter registered on the RequestContext that forwards SDK authorization callbacks to
 * AuthActivity. Success and cancellation go straight to the activity's handlers. Errors are
 * handled here using the request state that the listener shares with the activity.
 */
package com.amazon.identity.auth.apay.activity;

import request.AuthRequestState;

import com.amazon.android.apay.commonlibrary.commonlib.utils.InstrumentUtil;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

public final class AuthorizeCallbackListener extends AuthorizeListener {
    public final AuthActivity activity;

    public AuthorizeCallbackListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(AuthCancellation cancellation) {
        this.activity.onAuthCancelled(cancellation);
    }

    @Override
    public final void onError(AuthError authError) {
        // When onDestroy has already cleared authRequest, the state is reloaded from the launch
        // extras before use and the late call is logged.
        if (this.activity.authRequest == null && this.activity.getIntent().getExtras() != null) {
            this.activity.restoreAuthRequest(this.activity.getIntent().getExtras());

            InstrumentUtil.addMetricEvent(
                "ListenerInvokedAfterActivityDestroyed",
                "LWA_LITE_SDK.AUTH_RESPONSE",
                this.activity.authRequest.stitchingId);
        }
        AuthRequestState req = this.activity.authRequest;
        final String stitchingId = req.stitchingId;

        // An error that arrives after the cancel button or back has set a result only logs
        // FalseLoginFailed; otherwise the activity finishes with START_BROWSING_ERROR, and the
        // SDK's message is logged as the metric's second argument.
        if (req.cancelRequested || req.responseSent) {
            InstrumentUtil.addMetricEvent("FalseLoginFailed", "LWA_LITE_SDK.AUTH_RESPONSE", stitchingId);
        } else {
            InstrumentUtil.addMetricEvent("AuthError", "LWA_LITE_SDK.AUTH_RESPONSE", stitchingId);
            this.activity.finishWithError(
                "START_BROWSING_ERROR",
                authError.getMessage(),
                stitchingId);
        }
    }

    @Override
    public final void onSuccess(AuthorizeResult result) {
        this.activity.onAuthSucceeded(result);
    }


}
