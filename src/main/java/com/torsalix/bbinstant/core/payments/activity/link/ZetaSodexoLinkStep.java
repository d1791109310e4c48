/*
 * Registers the typed mobile number through ZetaSodexoActivity, which is started for result with
 * request code 2645, and ends the link flow when that activity returns RESULT_OK.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import com.google.android.material.snackbar.Snackbar;
import android.app.Activity;
import android.content.Intent;

import com.torsalix.bbinstant.core.payments.activity.ZetaSodexoActivity;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

/**
 * Linking happens inside ZetaSodexoActivity. submitOtp and resendOtp do nothing, and the
 * outcome arrives in onActivityResult.
 */
public final class ZetaSodexoLinkStep extends LinkStepBase {

    public ZetaSodexoLinkStep(ActivityStarter host, PaymentType session) {
        super(host, session);
    }

    @Override
    public void submitContact(String data) {
        contact = data;
        // start ZetaSodexoActivity
        Activity activity = (LinkPaymentActivity) host;
        Intent intent = new Intent(activity, ZetaSodexoActivity.class);
        // The payload type is a fixed string, and the number goes in unchanged as
        // ZETA_SDXO_MOBILE_NUMBER.
        intent.putExtra("ZETA_SDXO_PAYLOAD_TYPE",
                "ZETA_SDXO_PAYLOAD_TYPE_REG");
        intent.putExtra("ZETA_SDXO_MOBILE_NUMBER", data);
        // 2645 must match the check in onActivityResult below, or the result is ignored.
        activity.startActivityForResult(intent, 2645);
    }

    @Override
    public void submitOtp(String s) {
        // ignored
    }

    @Override
    public void resendOtp(String s) {
        // ignored
    }

    @Override
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Unlike the base version, this leaves the screen state unchanged.
     */
    @Override
    public void showVerifyFailure() {
        Snackbar.make(((LinkPaymentActivity) host).pager, "Something went wrong.", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes pass through untouched. Any result code other than
        // RESULT_OK, including a cancel, shows the general message.
        if (requestCode == 2645) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithResult();
            }  else {
                showVerifyFailure();
            }
        }
    }
}
