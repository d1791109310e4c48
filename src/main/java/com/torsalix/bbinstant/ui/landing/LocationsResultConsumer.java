/*
 * Receives both outcomes of the splash screen's locations request, and a type code picks the
 * branch. Types 0 and 2 get the location list, save it as the recent-location cache, open
 * BBInstantActivity and close the splash. Type 1 ignores its argument and only opens the home
 * screen and closes the splash.
 */
package com.torsalix.bbinstant.ui.landing;

import android.content.Intent;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class LocationsResultConsumer implements Consumer {

  /**
   * 0 and 1 are success and error for a request sent without a position, and 2 and any other value
   * are the same with one, as fetchLocations subscribes them.
   */
  public final int type;
  public final SplashController controller;

  public LocationsResultConsumer(SplashController controller, int type) {
    this.type = type;
    this.controller = controller;
  }

  @Override
  public final void accept(Object o) {
    switch (type) {
      case 0: {
        // Raw cast: a success value that isn't a List throws ClassCastException here.
        List list = (List) o;
        PreferenceStore.getLocationStore().updateRecentCache(list);
        controller.navigator.startActivity(
            new Intent((SplashActivity) controller.navigator, BBInstantActivity.class));
        controller.close();
        return;
      }
      case 1: {
        controller.navigator.startActivity(
            new Intent((SplashActivity) controller.navigator, BBInstantActivity.class));
        controller.close();
        return;
      }
      case 2: {
        List list = (List) o;
        PreferenceStore.getLocationStore().updateRecentCache(list);
        controller.navigator.startActivity(
            new Intent((SplashActivity) controller.navigator, BBInstantActivity.class));
        controller.close();
        return;
      }
      // Without a stored token, the splash closes without starting another screen.
      default: {
        if (PreferenceStore.getInstance().getAccessToken() != null) {
          controller.navigator.startActivity(
              new Intent((SplashActivity) controller.navigator, BBInstantActivity.class));
        }
        controller.close();
        return;
      }
    }
  }
}
