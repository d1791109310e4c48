package com.torsalix.bbinstant.ui.login.otpview;

/**
 * Declares no methods. It only types the object stored by setOnOtpCompletionListener.
 */
public interface OtpCompletionListener {
}
