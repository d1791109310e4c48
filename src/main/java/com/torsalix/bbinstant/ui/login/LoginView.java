/*
 * Contract the login presenter uses to drive the login screen.
 */
package com.torsalix.bbinstant.ui.login;

import android.content.Context;

public interface LoginView {
  void setState(int mode);

  void clearInput();

  void showMessage(String message);

  Context getContext();
}
