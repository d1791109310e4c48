/*
 * Starts Simpl linking by asking SimplFingerprint for a device fingerprint, and MultiTaskHandler2
 * in mode 9 receives the callback along with this step. The OTP page shows the stored user's phone
 * number in a locked field, and verify failures show a general message that leaves the screen
 * state alone.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import com.google.android.material.snackbar.Snackbar;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import android.view.View;
import android.widget.EditText;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.lansaro.android.fingerprint.SimplFingerprint;

/**
 * Simpl linking starts in submitContact. submitOtp and resendOtp do nothing.
 */
public final class SimplLinkStep extends LinkStepBase {
    public SimplLinkStep(ActivityStarter host, PaymentType session) {
        super(host, session);
    }


    @Override
    public void submitContact(String data) {
        // contact is saved before the fingerprint call, so the number page can show it.
        contact = data;
        SimplFingerprint.getInstance().generateFingerprint(new MultiTaskHandler2(this, 9));
    }

    @Override
    public void submitOtp(String s) {
        //ignore
    }

    @Override
    public void resendOtp(String s) {
        //ignore
    }

    @Override
    public void dispose() {
        // Only the Rx work in disposables is cancelled here, because the fingerprint callback is
        // not added to it.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void showOtpStep(View v) {
        super.showOtpStep(v);
        v.findViewById(R.id.et_phone).setEnabled(false);
        ((EditText) v.findViewById(R.id.et_phone)).setText(PreferenceStore.getInstance().getUser().getUser().getPhoneNo());
    }

    @Override
    public void showVerifyFailure() {
        Snackbar.make(((LinkPaymentActivity) host).pager, "Something went wrong.", Snackbar.LENGTH_SHORT).show();
    }
}
