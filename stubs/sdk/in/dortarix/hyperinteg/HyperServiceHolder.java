/*
 * Stand-in for the "dortarix" HyperSDK payment SDK (proprietary, not served): only the members the app
 * calls. No payment is ever taken: every process request ends as aborted by the user (unpaid).
 */
package in.dortarix.hyperinteg;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import in.dortarix.hypersdk.ui.HyperPaymentsCallbackAdapter;
import in.dortarix.services.HyperServices;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the SDK for one activity: initiate once, then process payment payloads; events go to the
 * callback on the main thread.
 */
public class HyperServiceHolder {

    private final FragmentActivity activity;
    private final HyperServices hyperServices = new HyperServices();
    private HyperPaymentsCallbackAdapter callback;
    private boolean initiated;

    public HyperServiceHolder(FragmentActivity activity) {
        this.activity = activity;
    }

    public HyperServices getHyperServices() {
        return hyperServices;
    }

    public boolean isInitiated() {
        return initiated;
    }

    public void setCallback(HyperPaymentsCallbackAdapter callback) {
        this.callback = callback;
    }

    /**
     * Keeps the fact that initiate was asked for; nothing is started.
     */
    public void initiate(JSONObject initiatePayload) {
        initiated = true;
    }

    /**
     * Answers the payload with "hide_loader", then a failed "process_result" whose status is
     * "user_aborted".
     */
    public void process(JSONObject processPayload) {
        final HyperPaymentsCallbackAdapter target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                target.onEvent(new JSONObject().put("event", "hide_loader"), null);
                JSONObject result = new JSONObject()
                        .put("event", "process_result")
                        .put("error", true)
                        .put("payload", new JSONObject().put("status", "user_aborted"));
                target.onEvent(result, null);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
