/*
 * Timer callback for the splash. Type 0 opens OnBoardingActivity and closes the splash. Any other
 * type reveals the title and scan button so the user can scan while validation or loading is still
 * pending.
 */
package com.torsalix.bbinstant.ui.landing;

import android.content.Intent;
import android.view.View;

import com.torsalix.bbinstant.ui.walkthrough.OnBoardingActivity;

import io.reactivex.functions.Action;

public final class SplashDelayedAction implements Action {

  public final int type;
  public final SplashController controller;

  public SplashDelayedAction(SplashController controller, int type) {
    this.type = type;
    this.controller = controller;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0: {
        // Walk-through not shown yet: open the on-boarding screen
        controller.navigator.startActivity(
            new Intent((SplashActivity) controller.navigator, OnBoardingActivity.class));
        controller.close();
        return;
      }
      default: {
        // These view changes need the main thread, which is why the type 1 timer in
        // SplashStartupAction observes on it.
        SplashActivity activity = (SplashActivity) controller.navigator;
        activity.titleView.setVisibility(View.VISIBLE);
        activity.scanButton.setVisibility(View.VISIBLE);
        return;
      }
    }
  }
}
