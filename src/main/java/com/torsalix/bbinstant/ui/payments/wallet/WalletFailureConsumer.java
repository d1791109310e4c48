/*
 * Rx consumer for a WalletPage, with its role fixed by the type given at construction. Type 0
 * takes a JSON response and clears the loading state. Any status other than "failure" marks the
 * page delinked and closes it, while "failure" shows the payment-failed toast. Any other type
 * shows that toast only.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public final class WalletFailureConsumer implements Consumer {
    public final int type;
    public final WalletPage item;

    public WalletFailureConsumer(WalletPage item, int type) {
        this.type = type;
        this.item = item;
    }

    @Override
    public final void accept(Object data) {
        switch (type) {
            case 0: {
                JsonObject scr = (JsonObject) data;
                WalletActivity activity = (WalletActivity) item.activity;
                activity.showLoading(0);
                // A missing "status" makes Gson's get return null, and this line then throws. The
                // match is exact and case-sensitive, so "FAILURE" counts as success.
                if (!scr.get("status").getAsString().equals("failure")) {
                    item.delinked = true;
                    item.closeScreen();
                } else {
                    String errorMessage = activity.getString(R.string.a_pay_payment_failed);
                    // No toast is shown if the resource string is empty.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Toast.makeText(App.instance, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default: {
                Context context = (WalletActivity) item.activity;
                String errorMessage = context.getString(R.string.a_pay_payment_failed);
                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(App.instance, errorMessage, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
