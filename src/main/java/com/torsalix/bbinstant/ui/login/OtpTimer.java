/*
 * Counts down 29 seconds after an OTP is sent, showing the seconds left each tick. At the end it
 * shows and enables the resend button and hides the countdown text.
 */
package com.torsalix.bbinstant.ui.login;

import android.os.CountDownTimer;
import android.view.View;

public final class OtpTimer extends CountDownTimer{
  public final LoginOtpFragment fragment;
  
  public OtpTimer(LoginOtpFragment fragment) {
    super(29000, 1000);
    this.fragment = fragment;
  }

  @Override public final void onFinish() {
    LoginOtpFragment bbinstantFragment = this.fragment;
    // INVISIBLE hides the text but keeps its layout space.
    bbinstantFragment.resendButton.setVisibility(View.VISIBLE);
    bbinstantFragment.resendButton.setEnabled(true);
    bbinstantFragment.timerText.setVisibility(View.INVISIBLE);
  }

  @Override public final void onTick(long millisUntilFinished) {
    LoginOtpFragment bbinstantFragment = this.fragment;
    // The +1 rounds the count up; e.g. 28,900 ms left gives 28 + 1 = 29, shown as "00:29".
    long seconds = (millisUntilFinished / 1000) + 1;
    String format = String.format("%1$02d", Long.valueOf(seconds));
    bbinstantFragment.timerText.setText("OTP sent. To resend wait for 00:" + format + " seconds");
  }
}
