/*
 * Screen-start hook held by SplashController; callers cast it to SplashActivity, so it must be
 * one.
 */
package com.torsalix.bbinstant.ui.landing;

import android.content.Intent;

public interface SplashNavigator {

  void startActivity(Intent intent);
}
