/*
 * Routes LazyPayLinkStep results to the base step's screens. Modes 0 and 1 take the value and the
 * error of the OTP request, mode 2 takes the verify value, and any other mode takes the verify
 * error.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import io.reactivex.functions.Consumer;

public final class StepResultHandler implements Consumer {
    public final int mode;
    public final LazyPayLinkStep owner;

    public StepResultHandler(LazyPayLinkStep owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        switch (mode){
            case 0:{
                Boolean v = (Boolean) o;
                LinkStepBase b = owner;
                // A false value is treated like an error and shows the send failure.
                if (v) {
                    b.showOtpPage();
                } else {
                    b.showSendFailure();
                }
                break;
            }
            case 1:{
                Throwable error = (Throwable) o;
                owner.showSendFailure();
                break;
            }
            case 2:{
                Boolean verified = (Boolean) o;
                LinkStepBase c = owner;
                // true ends the flow with RESULT_OK. false shows the invalid-OTP message and sets
                // screen state 2 again.
                if (verified) {
                    c.finishWithResult();
                } else {
                    c.showVerifyFailure();
                }
                break;
            }
            default:{
                Throwable error = (Throwable) o;
                owner.showVerifyFailure();
                break;
            }
        }
    }
}
