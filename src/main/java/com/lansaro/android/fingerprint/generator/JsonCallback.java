/*
 * Callback that receives a single JSONObject through accept.
 */
package com.lansaro.android.fingerprint.generator;

import org.json.JSONObject;

public interface JsonCallback {
    void accept(JSONObject json);
}
