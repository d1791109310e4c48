/*
 * Handles the validate-user response on the splash: type 0 gets the mapped Boolean, and any other
 * type gets the error. A true result removes the stored client token, secret and user, then opens
 * login. False or an error continues to fetchLocations with the position captured at startup. Each
 * path then logs an api_validate_user event with SUCCESS or FAILED.
 */
package com.torsalix.bbinstant.ui.landing;

import android.content.Intent;
import android.location.Location;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.utils.BBIUtils;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.labs.plower.events.GenericEvent;
import com.torsalix.bbinstant.labs.plower.events.Outcome;
import com.torsalix.bbinstant.ui.login.LoginActivity;

import io.reactivex.functions.Consumer;

public final class ValidateUserConsumer implements Consumer {

  /**
   * 0 is for the success value, and any other value is for the error callback.
   */
  public final int type;
  public final SplashController controller;
  public final Location location;

  public ValidateUserConsumer(SplashController controller, Location location, int type) {
    this.type = type;
    this.controller = controller;
    this.location = location;
  }

  @Override
  public final void accept(Object o) {
    switch (type) {
      case 0: {
        Boolean result = (Boolean) o;
        if (result) {
          // Clear the stored session and ask the user to log in again
          PreferenceStore.getInstance().remove("BBI_CLIENT_TOKEN");
          PreferenceStore.getInstance().remove("BBI_CLIENT_SECRET");
          PreferenceStore.getInstance().remove("BBI_USER");
          controller.navigator.startActivity(
              new Intent((SplashActivity) controller.navigator, LoginActivity.class));
          controller.close();
        } else {
          controller.fetchLocations(location);
        }
        // The success event is logged after either branch, so a true result still counts as a
        // successful call.
        Plower plower = Plower.getInstance();
        CategorizedEvent successEvent = new GenericEvent(0);
        successEvent.eventName = "api_validate_user";
        successEvent.data.put("api_url", "auth/v2/users/validate".toLowerCase());
        successEvent.data.put("status", Outcome.SUCCESS);
        successEvent.fillPayload();
        plower.track(successEvent);
        return;
      }
      default: {
        Throwable error = (Throwable) o;
        // A failed call keeps the stored session and still loads locations, so a network error
        // does not log the user out.
        controller.fetchLocations(location);
        // The code from BBIUtils goes into the event's error_code field.
        String errorCode = BBIUtils.getErrorCode(error);
        Plower plower = Plower.getInstance();
        CategorizedEvent failedEvent = new GenericEvent(0);
        failedEvent.eventName = "api_validate_user";
        failedEvent.data.put("api_url", "auth/v2/users/validate".toLowerCase());
        failedEvent.data.put("status", Outcome.FAILED);
        failedEvent.data.put("error_code", errorCode);
        failedEvent.fillPayload();
        plower.track(failedEvent);
        error.getMessage();
        return;
      }
    }
  }
}
