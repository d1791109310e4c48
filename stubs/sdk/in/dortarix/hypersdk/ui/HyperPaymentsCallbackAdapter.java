/*
 * Stand-in for the "dortarix" HyperSDK payment SDK (proprietary, not served): only the members the app
 * uses. See in.dortarix.hyperinteg.HyperServiceHolder.
 */
package in.dortarix.hypersdk.ui;

import in.dortarix.hypersdk.data.DortarixResponseHandler;

import org.json.JSONObject;

/**
 * Receives the SDK's events ("hide_loader", "process_result", ...) as JSON.
 */
public abstract class HyperPaymentsCallbackAdapter {

    public abstract void onEvent(JSONObject event, DortarixResponseHandler responseHandler);
}
