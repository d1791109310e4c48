package com.lansaro.android.zeroClickSdk.internal;

import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.torsalix.bbinstant.ui.invoice.InvoiceTimerTask;
import com.lansaro.android.fingerprint.ExtraData;
import com.lansaro.android.fingerprint.SimplDataCollection;
import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;
import com.lansaro.android.fingerprint.commons.models.Attribute;
import com.lansaro.android.zeroClickSdk.SimplZeroClickTokenAuthorization;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridge class between the JS and the Application
 */
public final class JsBridge {
    public final SimplZeroClickWebViewFragment fragment;
    public SimplZeroClickTokenAuthorization tokenAuthorization;
    public Timer timer;
    public Throwable error;
    public int timeoutMillis;
    public String message;
    public boolean succeeded;

    public JsBridge(SimplZeroClickWebViewFragment fragment) {
        this.fragment = fragment;
        this.timeoutMillis = 5000;
    }

    @JavascriptInterface
    /**
     * Delivers the result to the registered listeners and closes the current activity.
     */
    public final void close() {
        finishWithResult();
    }

    @JavascriptInterface
    public final void dismissLoader() {
        fragment.getActivity().runOnUiThread(new CallbackRunnable(this, 4));
    }

    public final void finishWithResult() {
        fragment.closing = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (succeeded) {
            switch (fragment.urlType) {
                case "verification_url":
                    fragment.getActivity().runOnUiThread(new CallbackRunnable(this, 0));
                    break;
                case "redirection_url":
                    fragment.getActivity().runOnUiThread(new CallbackRunnable(this, 1));
                    break;
            }
            fragment.getActivity().finish();
        } else {
            ArrayList<Attribute> attributes = new ArrayList<>();
            attributes.add(new Attribute("user", fragment.user.toString()));

            if (fragment.urlType.equals("verification_url")) {
                attributes.add(new Attribute("subscription_url", fragment.url));
                fragment.getActivity().runOnUiThread(new CallbackRunnable(this, 2));
            } else if (fragment.urlType.equals("redirection_url")) {
                attributes.add(new Attribute("payment_url", fragment.url));
                fragment.getActivity().runOnUiThread(new CallbackRunnable(this, 3));
            }

            ExceptionNotifier.getSharedInstance().send(error, attributes);

            // finish the activity if it still exists
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }

    @JavascriptInterface
    /**
     * Parses the response from the page and schedules the result to be delivered.
     */
    public final void onFailure(String json) {
        handleResponse(json);
    }

    @JavascriptInterface
    /**
     * Parses the response from the page and schedules the result to be delivered.
     */
    public final void onSuccess(String json) {
        handleResponse(json);
    }

    public final void handleResponse(String json) {
        try {
            final JSONObject data = new JSONObject(json);

            if (data.optString("status").contentEquals("success")) {
                succeeded = true;
                if (fragment.urlType.equals("verification_url")) {
                    String token = data.getJSONObject("data").getString("zero_click_token");
                    boolean privacy_consent = data.optBoolean("privacy_consent", false);
                    tokenAuthorization = new SimplZeroClickTokenAuthorization(token, privacy_consent);
                } else if (fragment.urlType.equals("redirection_url")) {
                    message = data.getJSONObject("data").getString("message");
                }
            } else {
                succeeded = false;
                JSONArray errors = data.getJSONArray("errors");
                error = new Throwable(errors.length() > 0 ? errors.getString(0) : "unknown error occurred");
            }

            if (data.has("activity_timeout")) {
                timeoutMillis = data.getInt("activity_timeout");
            }
        } catch (Exception exception) {
            succeeded = false;
            error = exception;
        }
        timer = new Timer();
        timer.schedule(new InvoiceTimerTask(this, 1), timeoutMillis);
    }

    @JavascriptInterface
    public final void fetch(String requiredPermission, String onCompleted, String onError, String extras) {
        try {
            fragment.dataCollection = new SimplDataCollection();
            if (extras != null) {
                JSONObject jsonObject = new JSONObject(extras);
                JSONArray jsonArray = jsonObject.getJSONArray("senders_list");
                ExtraData extraData;
                if (jsonArray != null && jsonArray.length() > 0) {
                    String[] senders = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        senders[i] = jsonArray.getString(i);
                    }
                    extraData = new ExtraData(jsonObject.getString("start_time"), jsonObject.getString("end_time"), senders);
                } else {
                    extraData = new ExtraData(jsonObject.getString("start_time"), jsonObject.getString("end_time"), new String[]{});
                }
                fragment.extraData = extraData;
            } else {
                fragment.extraData = new ExtraData();
            }
            fragment.extraData.setCallBackKey(onCompleted);
            String data = "";
            int perm = fragment.getActivity().checkCallingOrSelfPermission(requiredPermission);
            if (perm == PackageManager.PERMISSION_GRANTED) {
                data = fragment.dataCollection.getPermissionData(
                        requiredPermission,
                        fragment.getActivity(),
                        fragment.extraData.getStartTime(),
                        fragment.extraData.getEndTime(),
                        fragment.extraData.getSenderList());
            } else {
                fragment.getActivity().requestPermissions(new String[]{requiredPermission}, 2003);
            }
            fragment.getActivity().runOnUiThread(new JsCallbackRunnable(fragment, fragment.extraData.getCallBackKey(), data));
        } catch (Exception error) {
            fragment.getActivity().runOnUiThread(new JsCallbackRunnable(fragment, onError, error.getMessage()));
        }
    }
}
