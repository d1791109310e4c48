package com.torsalix.bbinstant.ui.login.otpview;

/**
 * Told by OtpViewLayout after every change of the typed code; the code is complete when its
 * length reaches the layout's OTP length.
 */
public interface OtpCompletionListener {
  void onOtpChanged(String otp);
}
