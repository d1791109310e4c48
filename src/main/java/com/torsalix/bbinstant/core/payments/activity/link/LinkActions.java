/*
 * Declares a link flow's operations: mapping a pager position to a step, setting up each step's
 * view, OTP and contact submission, activity results and disposal.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Intent;
import android.view.View;

public interface LinkActions {

    int getStepIndex(int i);

    void dispose();

    void showNumberStep(View v);

    void showOtpStep(View v);

    void showEmailStep(View v);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void submitOtp(String title);

    void resendOtp(String subTitle);

    void submitContact(String message);
}
