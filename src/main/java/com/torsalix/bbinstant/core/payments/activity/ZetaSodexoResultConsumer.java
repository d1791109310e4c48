/*
 * Acts as both the success and the error callback for the Rx requests of ZetaSodexoActivity and
 * its web client, with the action code choosing the behaviour. Codes 0 and 6 finish with OK or
 * CANCELED from a Boolean. Codes 2 and 4 load a redirect URL from a JsonObject or String. Codes 3
 * and 5 only dismiss the progress dialog. Codes 1, 7 and any other code finish as canceled.
 */
package com.torsalix.bbinstant.core.payments.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public final class ZetaSodexoResultConsumer implements Consumer {

    public final int action;
    public final ZetaSodexoActivity activity;

    public ZetaSodexoResultConsumer(ZetaSodexoActivity activity , int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (action) {
            case 0:
            case 6:
                // result of registration / debit confirmation
                if ((Boolean) o) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
                return;
            case 1:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            case 2:
                {
                    JsonObject object = (JsonObject) o;
                    activity.progressDialog.dismiss();
                    // Each check guards the next, so a null object, or a missing or JSON-null
                    // redirectUserTo, leaves the WebView unchanged.
                    if (object != null && object.has("redirectUserTo") && object.get("redirectUserTo") != null && !object.get("redirectUserTo").isJsonNull()) {
                        String url = object.get("redirectUserTo").getAsString();
                        activity.webView.loadUrl(url);
                    }
                    return;
                }
            case 3:
                // On error the activity stays open with nothing loaded.
                activity.progressDialog.dismiss();
                return;
            case 4:
                {
                    String url = (String) o;
                    activity.progressDialog.dismiss();
                    if (!TextUtils.isEmpty(url)) {
                        activity.webView.loadUrl(url);
                    }
                    return;
                }
            case 5:
                activity.progressDialog.dismiss();
                return;
            // Reached by action 7, the error path of the TPIN confirmation after its retries.
            default:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
        }
    }
}
