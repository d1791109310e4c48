/*
 * Stand-in for the "dortarix" HyperSDK payment SDK (proprietary, not served): only the members the app
 * calls. It downloads nothing and never starts the SDK's payment screens, so it is never initialised.
 */
package in.dortarix.services;

import android.content.Context;

import org.json.JSONObject;

public class HyperServices {

    /**
     * Would fetch the SDK's assets ahead of use (called at app start); the stand-in fetches nothing.
     */
    public static void preFetch(Context context, JSONObject payload) {
    }

    /**
     * False: the stand-in never runs the SDK.
     */
    public boolean isInitialised() {
        return false;
    }

    /**
     * False: the SDK shows no screen that could take the back press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
