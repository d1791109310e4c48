/*
 * Turns Dortarix SDK events into updates on the Kwik wallet screen, using the presenter it was
 * built with. A "hide_loader" event hides the loader. A "process_result" event with no error flag
 * and a payload status of "charged" calls KwikWalletPresenter.checkPaymentStatus. That call uses
 * the orderId that PaymentResultConsumer action 0 stored before the SDK was started. Other events
 * and statuses change nothing on screen.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.Toast;

import in.dortarix.hypersdk.data.DortarixResponseHandler;
import in.dortarix.hypersdk.ui.HyperPaymentsCallbackAdapter;

import org.json.JSONObject;

/**
 * Receives Dortarix SDK events for the Kwik wallet. Only "hide_loader" and "process_result" are
 * acted on, and any exception ends in the error toast.
 */
public final class DortarixEventAdapter extends HyperPaymentsCallbackAdapter {
    public final KwikWalletPresenter presenter;

    public DortarixEventAdapter(KwikWalletPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The event name is read with getString, so an event without "event" throws JSONException and
     * ends in the catch below. A "process_result" event without "payload" makes optJSONObject
     * return null, and the optString call on it then throws, which also ends in the catch.
     */
    @Override
    public final void onEvent(JSONObject jSONObject, DortarixResponseHandler dortarixResponseHandler) {
        KwikWalletPresenter kwikWalletPresenter = this.presenter;
        try {
            String string = jSONObject.getString("event");
            if (string.equals("hide_loader")) {
                ((WalletActivity) kwikWalletPresenter.activity).showLoading(0);
            } else if (string.equals("process_result")) {
                // optBoolean gives false when "error" is missing or not a boolean, so such results
                // take the success branch.
                boolean optBoolean = jSONObject.optBoolean("error");
                String optString = jSONObject.optJSONObject("payload").optString("status");
                if (optBoolean) {
                    // Failure statuses are recognised but need no further handling here
                    switch (optString.hashCode()) {
                        case -1875974461:
                            optString.equals("authorization_failed");
                            break;
                        case -592873500:
                            optString.equals("authentication_failed");
                            break;
                        case 330873691:
                            optString.equals("user_aborted");
                            break;
                        case 722587238:
                            optString.equals("authorizing");
                            break;
                        case 1039967579:
                            optString.equals("backpressed");
                            break;
                        case 1113644194:
                            optString.equals("pending_vbv");
                            break;
                        case 1722194021:
                            optString.equals("api_failure");
                            break;
                    }
                } else {
                    // c2 starts at the largest char value, which no branch below matches.
                    // "charged" sets it to 0 and "cod_initiated" sets it to 1, but only 0 is acted
                    // on. So "cod_initiated" leaves the screen as it is.
                    char c2 = 65535;
                    switch (optString.hashCode()) {
                        case 739062832:
                            if (optString.equals("charged")) {
                                c2 = 0;
                                break;
                            }
                            break;
                        case 1416742628:
                            if (optString.equals("cod_initiated")) {
                                c2 = 1;
                                break;
                            }
                            break;
                    }
                    if (c2 == 0) {
                        // The status is read again here with getJSONObject and getString, which
                        // throw instead of returning a default.
                        KwikWalletPresenter.checkPaymentStatus(kwikWalletPresenter, kwikWalletPresenter.orderId, jSONObject.getJSONObject("payload").getString("status"));
                    }
                }
            }
        } catch (Exception unused) {
            ((WalletActivity) kwikWalletPresenter.activity).showLoading(0);
            // Any exception thrown above lands here, including one from checkPaymentStatus. The
            // loader was already hidden on the line before.
            WalletActivity walletActivity = (WalletActivity) kwikWalletPresenter.activity;
            Toast.makeText(walletActivity, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }
}
