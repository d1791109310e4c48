/*
 * Handles Zeta results for ZetaLinkStep. Modes 0 and 1 take the value and the error of the OTP
 * request, and mode 2 and other modes handle verification. A successful request opens ZetaActivity
 * with request code 4, and ZetaLinkStep.onActivityResult turns its result into a submitOtp call.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import com.google.android.material.snackbar.Snackbar;
import android.app.Activity;
import android.content.Intent;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.activity.ZetaActivity;
import com.torsalix.bbinstant.core.payments.entity.ZetaResponseData;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import retrofit2.HttpException;

public final class ZetaResultHandler implements Consumer {
    public final int mode;
    public final ZetaLinkStep owner;

    public ZetaResultHandler(ZetaLinkStep owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        switch (mode){
            case 0:{
                ZetaResponseData data = (ZetaResponseData) o;
                ZetaLinkStep b = owner;
                // A non-null response is passed to ZetaActivity as the zeta_data extra. A null one
                // shows a general message and leaves the screen state as it is.
                if (data != null) {
                    ActivityStarter host = b.host;
                    Intent intent = new Intent(Objects.requireNonNull((LinkPaymentActivity) host), ZetaActivity.class);
                    intent.putExtra("zeta_data", data);
                    ((Activity) host).startActivityForResult(intent, 4);
                } else {
                    LinkPaymentActivity activity = (LinkPaymentActivity) b.host;
                    Snackbar.make(activity.pager, activity.getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show();
                }

                break;
            }
            case 1:{
                Throwable e = (Throwable) o;
                LinkStepBase step = owner;

                // An HTTP 401 from the request is reported as an invalid phone number and returns
                // early, which skips the general send failure. Other errors show "Failed to
                // request OTP". Both paths set screen state 2 again.
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    if (exception.code() == 401 || exception.code() == 401) {
                        LinkPaymentActivity activity = (LinkPaymentActivity) step.host;
                        Snackbar.make(activity.pager, "Invalid phone number", Snackbar.LENGTH_SHORT).show();
                        activity.setScreenState(2);
                        return;
                    }
                }

                step.showSendFailure();
                break;
            }
            case 2:{
                Boolean v = (Boolean) o;
                LinkStepBase b = owner;
                // true finishes with RESULT_OK, and false shows the base invalid-OTP message.
                if (v) {
                    b.finishWithResult();
                } else {
                    b.showVerifyFailure();
                }
                break;
            }
            default:{
                Throwable error = (Throwable) o;
                owner.showVerifyFailure();
            }
        }
    }
}
