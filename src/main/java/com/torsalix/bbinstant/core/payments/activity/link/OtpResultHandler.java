package com.torsalix.bbinstant.core.payments.activity.link;

import io.reactivex.functions.Consumer;

/**
 * Mode 0 stores the returned string as sessionSource, which submitOtp needs before it sends
 * anything. Mode 1 clears it so an old value is never reused. Mode 2 finishes on any value, and
 * any other mode shows the verify failure.
 */
public final class OtpResultHandler implements Consumer {
    public final int mode;
    public final MultiModeLinkStep owner;

    public OtpResultHandler(MultiModeLinkStep owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        switch (mode){
            case 0:{
                String s = (String) o;
                MultiModeLinkStep b = owner;
                b.sessionSource = s;
                b.showOtpPage();
                break;
            }
            case 1:{
                Throwable error = (Throwable) o;
                MultiModeLinkStep b = owner;
                b.sessionSource = null;
                b.showSendFailure();
                break;
            }
            case 2:{
                String result = (String) o;
                MultiModeLinkStep paytmMode = owner;
                paytmMode.finishWithResult();
                break;
            }
            default:{
                Throwable paytmError = (Throwable) o;
                owner.showVerifyFailure();
                break;
            }
        }

    }
}
