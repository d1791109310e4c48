/*
 * Picks the splash's first route, running on an io thread after a false root check. It logs a
 * splash event and runs AppMigrator.migrate. Without walkThroughShown it opens on-boarding after
 * two seconds, and with no stored token it opens login at once. Otherwise it calls the validate
 * API, whose outcome ValidateUserConsumer handles, while a three-second timer reveals the scan
 * shortcut. Every subscription joins the controller's disposables, so close or onDestroy cancels
 * whatever is still pending.
 */
package com.torsalix.bbinstant.ui.landing;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.torsalix.bbinstant.AppMigrator;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.maintainance.forceupgrade.ResponseMapper;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.labs.plower.events.GenericEvent;
import com.torsalix.bbinstant.labs.plower.events.Outcome;
import com.torsalix.bbinstant.ui.login.LoginActivity;
import com.torsalix.bbinstant.ui.login.repository.UserValidateRepo;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class SplashStartupAction implements Action {

  public final SplashActivity activity;
  public final Location location;

  public SplashStartupAction(SplashActivity activity, Location location) {
    this.activity = activity;
    this.location = location;
  }

  @Override
  public final void run() {
    SplashController controller = activity.controller;
    Plower plower = Plower.getInstance();
    CategorizedEvent splashEvent = new AuthScreenEvent(10, 10, 3, 0);
    splashEvent.eventName = "SPLASH".toLowerCase();
    splashEvent.fillPayload();
    plower.track(splashEvent);
    // Runs before the walkThroughShown and token reads below.
    AppMigrator.migrate();
    if (!PreferenceStore.getInstance().getBoolean("walkThroughShown")) {
      // This timer has no observeOn, so SplashDelayedAction type 0 runs on RxJava's computation
      // scheduler.
      controller.disposables.add(Completable.timer(2L, TimeUnit.SECONDS).subscribe(
          new SplashDelayedAction(controller, 0)));
    } else {
      // No stored token goes straight to login without calling the validate API.
      if (TextUtils.isEmpty(PreferenceStore.getInstance().getAccessToken())) {
        Plower.getInstance().track(new AuthScreenEvent(10, 3, 6));
        controller.navigator.startActivity(
            new Intent((SplashActivity) controller.navigator, LoginActivity.class));
        controller.close();
      } else {
        UserValidateRepo userValidateRepo = controller.userValidateRepo;
        Plower validatePlower = Plower.getInstance();
        // An ATTEMPT event is logged before the request; ValidateUserConsumer logs SUCCESS or
        // FAILED under the same name and url.
        CategorizedEvent attemptEvent = new GenericEvent(0);
        attemptEvent.eventName = "api_validate_user";
        attemptEvent.data.put("api_url", "auth/v2/users/validate".toLowerCase());
        attemptEvent.data.put("status", Outcome.ATTEMPT);
        attemptEvent.fillPayload();
        validatePlower.track(attemptEvent);
        String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        // ResponseMapper type 5 turns the response into the Boolean that ValidateUserConsumer type
        // 0 unboxes.
        Single validateSingle = userValidateRepo.userValidateService
            .isValidate("auth/v2/users/validate", authorization, "BB-Instant-Android")
            .map(new ResponseMapper(5))
            .compose(new SingleSchedulerTransformer(1));
        Disposable validateDisposable = validateSingle.subscribe(
            new ValidateUserConsumer(controller, location, 0),
            new ValidateUserConsumer(controller, location, 1));
        CompositeDisposable disposables = controller.disposables;
        disposables.add(validateDisposable);
        // Runs alongside validation. If validation navigates and closes first, close disposes this
        // timer and the views stay hidden; otherwise the title and scan button appear after 3000
        // ms. Timer errors go to WifiResultConsumer type 0.
        disposables.add(Completable.timer(3000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SplashDelayedAction(controller, 1),
                new WifiResultConsumer(0)));
      }
    }
  }
}
