/*
 * Runs one authorization-code sign-in and hands the outcome back to the calling activity as a
 * result Intent. onCreate restores the AuthRequestState from the launch extras or from saved
 * state, and the first onResume starts the SDK authorize call in a Custom Tab. Later resumes pick
 * up a redirect URI, let the RequestContext deliver the response, or parse an "authResponse"
 * extra. Results arrive through onAuthSucceeded, onAuthCancelled or the listener's onError, and
 * each exit goes through finishWithResult. The flags in authRequest are shared with the timer
 * tasks and the listener, and they decide which path runs and whether a late callback is ignored.
 */
package com.amazon.identity.auth.apay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import request.AuthRequestState;

import com.amazon.android.apay.commonlibrary.commonlib.exception.ApayUncaughtExceptionHandler;
import com.amazon.android.apay.commonlibrary.commonlib.utils.InstrumentUtil;
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayError;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.Constants;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.authorization.AuthorizationResponseParser;
import com.amazon.identity.auth.device.authorization.InternalAuthManager;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.torsalix.bbinstant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class AuthActivity extends AppCompatActivity {

    /**
     * Rebuilt each time authorization starts in onResume; being static, it is shared by every
     * instance of the activity.
     */
    public static CustomTabsIntent customTabsIntent;
    // State of the authorization request
    public AuthRequestState authRequest;
    /**
     * Mode 0 task: shows the cancel button when posted 6 s after a resume that follows a stop not
     * caused by the Custom Tab redirect.
     */
    public AuthActivityTask resumeCheckTask;
    /**
     * Created only when authorization starts and not written by onSaveInstanceState, so after
     * recreation it is null and onResume falls back to the "authResponse" extra.
     */
    public RequestContext requestContext;
    /**
     * Installed as the default uncaught exception handler in onCreate; onDestroy restores the
     * previous handler and tears this one down.
     */
    public ApayUncaughtExceptionHandler uncaughtHandler;

    /**
     * Created with the activity, so the timer tasks it posts run on that thread; onStop and
     * onDestroy remove them.
     */
    public final Handler handler = new Handler();
    /**
     * Mode 0 task posted 12 s after authorization starts; it shows the cancel button and logs a
     * DelayedCancel metric, and onStop removes it, so it only fires while the screen stays
     * visible.
     */
    public AuthCancelTask cancelTask;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle intentParams = getIntent().getExtras();

        // The stitching id tags every metric: saved state wins, then the launch extra, and a
        // random UUID is used only when neither Bundle exists; a Bundle without the key yields
        // null.
        final String stitchingId;
        if (savedInstanceState != null) {
            stitchingId = savedInstanceState.getString("stitchingId");
        } else if (getIntent().getExtras() != null) {
            stitchingId = getIntent().getStringExtra("stitchingId");
        } else {
            stitchingId = UUID.randomUUID().toString();
        }

        // Without launch extras there is no request state to restore, so the activity ends at once
        // with an INVALID_REQUEST error.
        if (intentParams == null) {
            finishWithError("INVALID_REQUEST", "Invalid request", stitchingId);
            return;
        }

        uncaughtHandler = new ApayUncaughtExceptionHandler(this, stitchingId);
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);

        // A fresh launch (saved state null or empty) reads the request from the intent; a
        // recreated activity reads what onSaveInstanceState stored, keeping flags such as
        // authStarted.
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            restoreAuthRequest(getIntent().getExtras());
        } else {
            restoreAuthRequest(savedInstanceState);
        }

        setContentView(R.layout.activity_browser_apay);
        ((TextView)findViewById(R.id.loading_text)).setText(R.string.processing_text);

        // Both timers are only built here; onResume decides when to post them.
        resumeCheckTask = new AuthActivityTask(this, 0);
        cancelTask = new AuthCancelTask(this, stitchingId);

        InstrumentUtil.addMetricEvent("OnCreateCalled", "LWA_LITE_SDK.AUTH_ACTIVITY_OPERATION", stitchingId);
    }

    /**
     * Always puts the payment and user-id scopes first, then appends the caller's names in order
     * without removing duplicates; e.g. ["profile"] gives three scopes, while null or an empty
     * list gives two.
     */
    public static Scope[] buildScopes(List<String> scopeNames) {
        final List<Scope> scopeList = new ArrayList<>();
        scopeList.add(ScopeFactory.scopeNamed("payments::conduct_silentpay"));
        scopeList.add(ScopeFactory.scopeNamed("profile:user_id"));

        if (scopeNames != null && !scopeNames.isEmpty()) {
            for (final String scopeName : scopeNames) {
                scopeList.add(ScopeFactory.scopeNamed(scopeName));
            }
        }
        return scopeList.toArray(new Scope[scopeList.size()]);
    }

    /**
     * Replaces authRequest with the parcel stored under "AuthRequest" and ends with an
     * AUTH_FAILURE result if there is none. The callbacks also call it with the launch extras
     * after onDestroy has cleared authRequest.
     */
    public final void restoreAuthRequest(Bundle savedInstanceState) {

        final String stitchingId;
        if (savedInstanceState != null) {
            stitchingId = savedInstanceState.getString("stitchingId");
        } else if (getIntent().getExtras() != null) {
            stitchingId = getIntent().getStringExtra("stitchingId");
        } else {
            stitchingId = UUID.randomUUID().toString();
        }

        authRequest = savedInstanceState.getParcelable("AuthRequest");
        if (authRequest == null) {
            InstrumentUtil.addMetricEvent("ExtractStateFailed", "LWA_LITE_SDK.AUTH_ACTIVITY_OPERATION", stitchingId);
            finishWithError("AUTH_FAILURE", "NullAuthRequestExtracted", stitchingId);
            return;
        }

        InstrumentUtil.addMetricEvent("ExtractStateSuccess", "LWA_LITE_SDK.AUTH_ACTIVITY_OPERATION", stitchingId);
    }

    /**
     * The Custom Tab redirect arrives here: replacing the intent lets the next onResume read its
     * data URI, and fromCct stops onResume from posting the resume-check timer and marks a later
     * success as a Custom Tab sign-in.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        authRequest.fromCct = true;
        InstrumentUtil.addMetricEvent("OnNewIntentCalled", "LWA_LITE_SDK.AUTH_ACTIVITY_OPERATION",
                authRequest.stitchingId);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final String stitchingId = authRequest.stitchingId;

        // resumeCount grows in onStop, so a value above one means the user has left this screen at
        // least twice, e.g. switched to another app and back.
        if (authRequest.resumeCount > 1) {
            InstrumentUtil.addMetricEvent("AppSwitchDone", "LWA_LITE_SDK.BUSINESS_METRICS", stitchingId);
        }

        // authStarted is set after the try block even when starting fails, so a start is never
        // retried; the flag survives recreation inside the saved parcel.
        if (!authRequest.authStarted) {
            // Set timer to call cancelTask if no auth callbacks within timeout
            handler.postDelayed(cancelTask, 12 * 1000);
            InstrumentUtil.addMetricEvent("AuthInitialize", "LWA_LITE_SDK.AUTH_OPERATION", authRequest.stitchingId);
            try {

                CustomTabColorSchemeParams toolbarColor =
                    new CustomTabColorSchemeParams.Builder().setToolbarColor(Color.WHITE).build();

                customTabsIntent = new CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .setDefaultColorSchemeParams(toolbarColor)
                    .build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                // The RequestContext ties the SDK flow to this activity, and the registered
                // listener routes its callbacks back to this activity.
                requestContext = RequestContext.create(this, getIntent(), customTabsIntent);
                requestContext.registerListener(new AuthorizeCallbackListener(this));

                // Requests an authorization code rather than user data, with a PKCE challenge
                // derived from authRequest.codeVerifier by the S256 method.
                final AuthorizeRequest request = new AuthorizeRequest.Builder(requestContext)
                    .addScopes(buildScopes(authRequest.scopeNames))
                    .shouldReturnUserData(false)
                    .forGrantType(AuthorizeRequest.GrantType.AUTHORIZATION_CODE)
                    .withProofKeyParameters(authRequest.codeVerifier, "S256")
                    .splitSignInForSubRegion(Constants.AuthConstants.b)
                    .build();

                AuthorizationManager.setRegion(
                    this, Constants.AuthConstants.a);

                AuthorizationManager.authorize(request);
            } catch (final Exception e) {
                // The exception message is the only thing that separates an API-key failure; any
                // other exception maps to AUTH_FAILURE.
                if (Objects.equals(e.getMessage(), "Invalid API Key")) {
                    finishWithError(
                        "INVALID_API_KEY_ERROR",
                        "Invalid API key provided",
                        authRequest.stitchingId);
                } else {
                    finishWithError("AUTH_FAILURE", "Authorisation failed", authRequest.stitchingId);
                }
            }
            authRequest.authStarted = true;
        } else {
            // Later resumes: a data URI on the current intent, set by onNewIntent, is taken as a
            // granted result and returned inside the redirect intent itself.
            Intent receivedUriIntent = getIntent();

            Uri uri = receivedUriIntent.getData();

            if (uri != null) {
                InstrumentUtil.addMetricEvent("CCTAuthRedirectSuccess", "LWA_LITE_SDK.AUTH_OPERATION", stitchingId);
                uri.toString();
                // AUTH_STATUS is added to the redirect intent's own extras, so the caller receives
                // the redirect data and the status together.
                Bundle dataBundle = receivedUriIntent.getExtras();
                dataBundle.putSerializable(
                    "AUTH_STATUS",
                    "GRANTED");
                receivedUriIntent.putExtras(dataBundle);
                finishWithResult(receivedUriIntent, RESULT_OK, authRequest.stitchingId);
            }

            // A stop not caused by the Custom Tab redirect, such as an app switch, makes the
            // cancel button appear 6 s after this resume.
            boolean returningFromCCT = authRequest.fromCct;
            if (authRequest.stopped && !returningFromCCT) {
                handler.postDelayed(resumeCheckTask, 6 * 1000);
            }

            // While this instance's RequestContext exists, it delivers any pending response to the
            // registered listener.
            if (requestContext != null) {
                requestContext.onResume();
            } else {
                // After recreation the context is gone, so a response passed as the "authResponse"
                // extra is parsed here.
                final String authResponse = getIntent().getStringExtra("authResponse");
                if (authResponse != null) {
                    try {
                        handleAuthResponse(authResponse);
                    } catch (AuthError e) {
                        // Matches the listener's onError: state cleared by onDestroy is reloaded,
                        // and an error arriving after cancel or back only logs FalseLoginFailed.
                        if (authRequest == null && getIntent().getExtras() != null) {
                            restoreAuthRequest(getIntent().getExtras());

                            InstrumentUtil.addMetricEvent("ListenerInvokedAfterActivityDestroyed",
                                    "LWA_LITE_SDK.AUTH_RESPONSE", authRequest.stitchingId);
                        }
                        AuthRequestState req = authRequest;
                        String stId = req.stitchingId;
                        if (req.cancelRequested || req.responseSent) {
                            InstrumentUtil.addMetricEvent("FalseLoginFailed", "LWA_LITE_SDK.AUTH_RESPONSE", stId);
                        } else {
                            InstrumentUtil.addMetricEvent("AuthError", "LWA_LITE_SDK.AUTH_RESPONSE", stId);
                            finishWithError("START_BROWSING_ERROR", e.getMessage(), stId);
                        }
                    } catch (Exception e) {
                        finishWithError("AUTH_FAILURE", "Authorisation failed", authRequest.stitchingId);
                    }
                } else {
                    // With no response at all, a mode 1 task runs after 200 ms and cancels if the
                    // auth service connection never started.
                    new Handler().postDelayed(new AuthActivityTask(this, 1), 200);

                }
            }
        }
    }

    /**
     * Saves the whole request state and its stitching id so that onCreate and restoreAuthRequest
     * can rebuild them after recreation.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        InstrumentUtil.addMetricEvent("SaveStateSuccess", "LWA_LITE_SDK.AUTH_ACTIVITY_OPERATION",
                authRequest.stitchingId);

        outState.putParcelable("AuthRequest", authRequest);
        outState.putString("stitchingId", authRequest.stitchingId);
    }

    /**
     * Counts each stop and drops the 12 s cancel-button timer, so that timer fires only if the
     * user stays on this screen.
     */
    @Override
    public final void onStop() {
        authRequest.stopped = true;
        authRequest.resumeCount = authRequest.resumeCount + 1;
        handler.removeCallbacks(cancelTask);
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Clearing authRequest lets late callbacks see that the activity was destroyed and reload
        // the state from the launch extras.
        authRequest = null;
        if (findViewById(R.id.cancelBtn) != null) {
            findViewById(R.id.cancelBtn).setVisibility(View.INVISIBLE);
        }

        handler.removeCallbacks(resumeCheckTask);
        handler.removeCallbacks(cancelTask);
        // Null after an INVALID_REQUEST exit in onCreate, because the handler is installed only
        // after that check.
        if (uncaughtHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler.getPrevDefaultExceptionHandler());
            uncaughtHandler.tearDown();
            uncaughtHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Every exit ends here: completion metrics are logged, the value passed as requestCode becomes
     * the activity's result code (RESULT_OK or RESULT_CANCELED), and the activity finishes.
     */
    public final void finishWithResult(Intent intent, int requestCode, String stitchingId) {
        intent.toString();
        InstrumentUtil.addMetricEvent(
            "AUTHORIZE.OperationCompleted",
            "AUTHORIZE",
            stitchingId);

        setResult(requestCode, intent);
        InstrumentUtil.addMetricEvent("AuthComplete", "LWA_LITE_SDK.BUSINESS_METRICS", stitchingId);

        finish();
    }

    /**
     * Logs a metric named after errorCode with message as its second argument, then returns
     * RESULT_CANCELED with an AmazonPayError("AUTH_ERROR", errorCode) under "ERROR"; e.g. a failed
     * parse yields AUTH_FAILURE.
     */
    public final void finishWithError(final String errorCode, final String message, String stitchingId) {
        InstrumentUtil.addMetricEvent(errorCode, message, stitchingId);

        final AmazonPayError error =
            new AmazonPayError("AUTH_ERROR", errorCode);
        final Bundle responseBundle = new Bundle();
        responseBundle.putParcelable("ERROR", error);

        Intent intent = new Intent();
        intent.putExtras(responseBundle);

        finishWithResult(intent, RESULT_CANCELED, stitchingId);
    }

    /**
     * A refusal through the button is returned as RESULT_OK with AUTH_STATUS "DENIED".
     * cancelRequested makes any later SDK callback only log a FalseLogin metric, and hiding the
     * button prevents a second click.
     */
    public void onCancelBtnClick(View view) {
        authRequest.cancelRequested = true;
        InstrumentUtil.addMetricEvent("CancelBtnClick", "LWA_LITE_SDK.AUTH_RESPONSE", authRequest.stitchingId);
        findViewById(R.id.cancelBtn).setVisibility(View.INVISIBLE);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("AUTH_STATUS", "DENIED");
        intent.putExtras(bundle);

        finishWithResult(intent, RESULT_OK, authRequest.stitchingId);
    }

    @Override
    public final void onBackPressed() {
        // Back after a cancel only logs, since a result is already set. The superclass is not
        // called here, so back does not close the screen by itself.
        if (authRequest.cancelRequested) {
            InstrumentUtil.addMetricEvent("BackBtnClickAfterCancel", "LWA_LITE_SDK.AUTH_RESPONSE",
                    authRequest.stitchingId);
        } else {
            InstrumentUtil.addMetricEvent("BackBtnClick", "LWA_LITE_SDK.AUTH_RESPONSE", authRequest.stitchingId);

            // responseSent makes a late SDK callback only log a metric instead of setting a second
            // result.
            authRequest.responseSent = true;

            Intent intent = new Intent();
            Bundle dataBundle = new Bundle();
            dataBundle.putSerializable("AUTH_STATUS", "DENIED");

            intent.putExtras(dataBundle);
            finishWithResult(intent, RESULT_CANCELED, authRequest.stitchingId);
        }   
    }

    /**
     * Parses a raw response into a Bundle. A CAUSE_ID key means cancellation, and a false or
     * missing GET_AUTH_CODE flag or an empty "code" means AUTH_FAILURE. Otherwise the code plus
     * this app's client id and redirect URI form the AuthorizeResult. AuthError from the parser
     * propagates to onResume.
     */
    public final void handleAuthResponse(String authResponse) throws AuthError {
        AuthorizationResponseParser parser = new AuthorizationResponseParser();
        Bundle resultBundle = parser.extractResultsBundle(authResponse, null);

        if (resultBundle.containsKey(AuthzConstants.BUNDLE_KEY.CAUSE_ID.val)) {
            onAuthCancelled(new AuthCancellation(resultBundle));
            return;
        }

        boolean mustReturnAuthCode = resultBundle.getBoolean(AuthzConstants.BUNDLE_KEY.GET_AUTH_CODE.val, false);
        if (!mustReturnAuthCode) {
            InstrumentUtil.addMetricEvent("ReturnAuthCodeFalse", "LWA_LITE_SDK.AUTH_RESPONSE",
                    authRequest.stitchingId);
            finishWithError("AUTH_FAILURE", "Authorisation failed", authRequest.stitchingId);
            return;
        }

        if (TextUtils.isEmpty(resultBundle.getString("code"))) {
            InstrumentUtil.addMetricEvent("EmptyCode", "LWA_LITE_SDK.AUTH_RESPONSE", authRequest.stitchingId);
            finishWithError("AUTH_FAILURE", "Authorisation failed", authRequest.stitchingId);
            return;
        }

        Bundle authResultBundle = new Bundle();
        authResultBundle.putString(AuthzConstants.BUNDLE_KEY.AUTHORIZATION_CODE.val,
            resultBundle.getString("code"));
        authResultBundle.putString(AuthzConstants.BUNDLE_KEY.CLIENT_ID.val,
            InternalAuthManager.getInstance(this).getClientId());
        authResultBundle.putString(AuthzConstants.BUNDLE_KEY.REDIRECT_URI.val,
            InternalAuthManager.getInstance(this).getRedirectURI(this));

        onAuthSucceeded(new AuthorizeResult(authResultBundle));
    }

    public final void onAuthCancelled(AuthCancellation cancellation) {
        cancellation.toString();
        // If onDestroy already cleared authRequest, it is rebuilt from the launch extras so the
        // stitching id and flags can be read.
        if (authRequest == null && getIntent().getExtras() != null) {
            restoreAuthRequest(getIntent().getExtras());

            InstrumentUtil.addMetricEvent("ListenerInvokedAfterActivityDestroyed", "LWA_LITE_SDK.AUTH_RESPONSE",
                    authRequest.stitchingId);
        }
        AuthRequestState req = authRequest;
        final String stitchingId = req.stitchingId;

        // After the cancel button or back has set a result, a cancellation only logs. Otherwise
        // FAILED_AUTHENTICATION becomes "DENIED" and any other cause becomes "FAILURE"; both use
        // RESULT_OK, so the caller reads AUTH_STATUS.
        if (req.cancelRequested || req.responseSent) {
            InstrumentUtil.addMetricEvent("FalseLoginCanceled", "LWA_LITE_SDK.AUTH_RESPONSE", stitchingId);
        } else {
            InstrumentUtil.addMetricEvent("AuthCancelled", "LWA_LITE_SDK.AUTH_RESPONSE", stitchingId);
            if (cancellation.getCause() == AuthCancellation.Cause.FAILED_AUTHENTICATION) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("AUTH_STATUS", "DENIED");
                intent.putExtras(bundle);
                finishWithResult(intent, RESULT_OK, authRequest.stitchingId);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("AUTH_STATUS", "FAILURE");
                intent.putExtras(bundle);
                finishWithResult(intent, RESULT_OK, authRequest.stitchingId);
            }
        }
    }

    public final void onAuthSucceeded(AuthorizeResult result) {
        new StringBuilder("LWAAuthorizeListener:onSuccess invoked: ").append(result);
        if (authRequest == null && getIntent().getExtras() != null) {
            restoreAuthRequest(getIntent().getExtras());

            InstrumentUtil.addMetricEvent("ListenerInvokedAfterActivityDestroyed", "LWA_LITE_SDK.AUTH_RESPONSE",
                    authRequest.stitchingId);
        }

        AuthRequestState req = authRequest;
        // Returns the code, client id and redirect URI with "GRANTED" and RESULT_OK, unless cancel
        // or back already produced a result.
        if (req.cancelRequested || req.responseSent) {
            InstrumentUtil.addMetricEvent("FalseLoginSuccess", "LWA_LITE_SDK.AUTH_RESPONSE", req.stitchingId);
            return;
        }

        // fromCct, set in onNewIntent, separates a Custom Tab sign-in from one that finished
        // without the tab, and it affects only the metric.
        if (authRequest.fromCct) {
            InstrumentUtil.addMetricEvent("CCTAuthSuccess", "LWA_LITE_SDK.AUTH_RESPONSE", authRequest.stitchingId);
        } else {
            InstrumentUtil.addMetricEvent("SSOAuthSuccess", "LWA_LITE_SDK.AUTH_RESPONSE", authRequest.stitchingId);
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("authCode", result.getAuthorizationCode());
        bundle.putSerializable("lwaClientId", result.getClientId());
        bundle.putSerializable("redirectUri", result.getRedirectURI());
        intent.putExtras(bundle);

        Bundle dataBundle = intent.getExtras();
        dataBundle.putSerializable(
            "AUTH_STATUS",
            "GRANTED");
        intent.putExtras(dataBundle);
        finishWithResult(intent, RESULT_OK, authRequest.stitchingId);
    }

}
