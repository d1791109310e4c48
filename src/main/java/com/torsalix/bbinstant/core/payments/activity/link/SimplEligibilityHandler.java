/*
 * Handles the result of the Simpl eligibility check for SimplLinkStep: mode 0 receives the
 * SimplResponse, and any other mode receives the error.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import com.google.android.material.snackbar.Snackbar;
import android.content.Intent;

import com.torsalix.bbinstant.core.payments.activity.SimplWebViewActivity;
import com.torsalix.bbinstant.core.payments.entity.SimplResponse;

import io.reactivex.functions.Consumer;

public final class SimplEligibilityHandler implements Consumer {
    public final int mode;
    public final SimplLinkStep owner;

    public SimplEligibilityHandler(SimplLinkStep owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        switch (mode){
            case 0:{
                SimplResponse response = (SimplResponse) o;
                SimplLinkStep step = owner;

                // Only an eligible response with a redirection URL opens SimplWebViewActivity, and
                // it is launched through the activity's resultLauncher so the result returns
                // there. An eligible response with no URL shows the verify failure, and an
                // ineligible one only shows a message. None of these branches changes the screen
                // state.
                if (response.isEligible()) {
                    if (response.getRedirectionUrl() != null) {
                        LinkPaymentActivity activity = (LinkPaymentActivity) step.host;
                        Intent intent = new Intent(activity, SimplWebViewActivity.class);
                        intent.putExtra("url", response.getRedirectionUrl());
                        activity.resultLauncher.launch(intent);
                    } else {
                        step.showVerifyFailure();
                    }
                } else {
                    Snackbar.make(((LinkPaymentActivity) step.host).pager, "You are not Eligible for simpl", Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
            default:{
                Throwable error = (Throwable) o;
                // Errors go to SimplLinkStep's own showVerifyFailure, which shows a general
                // message.
                owner.showVerifyFailure();
            }
        }

    }
}
