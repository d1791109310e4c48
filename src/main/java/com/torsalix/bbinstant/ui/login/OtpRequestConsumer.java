/*
 * Rx Consumer whose kind picks one step of the login chain that follows OTP entry. Kinds 0 to 2
 * handle the send and resend results: they store the refId and move the view state, or reset it
 * and show an error. After registration, kind 3 stores the token and fetches settings. Kind 5
 * stores the settings, then fetches locations, filtered by the device position when one is
 * available. Kind 6 opens home with that list. Each step subscribes new instances of this class
 * for the next step, and every error goes to kind 4, which is presenter.handleError.
 */
package com.torsalix.bbinstant.ui.login;

import android.location.Location;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.moengage.MoEventManager;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.auth.AuthEntity;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.settings.SettingEntity;
import com.torsalix.bbinstant.core.settings.repository.SettingRepository;
import com.torsalix.bbinstant.core.utils.LocationTracker;
import com.torsalix.bbinstant.ui.login.repository.entity.SendOTPResponse;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class OtpRequestConsumer implements Consumer{
  public final int kind;
  public final LoginPresenter presenter;
  
  public OtpRequestConsumer(LoginPresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override public final void accept(Object obj) {
    // 0: resend success, 1: OTP request success, 2: OTP request failure, 3: token received,
    // 4: error, 5: settings received, otherwise: locations received
    switch(this.kind) {
      case 0:
        SendOTPResponse sendOTPResponse = (SendOTPResponse)obj;
        LoginPresenter loginPresenter = this.presenter;
        Objects.requireNonNull(loginPresenter);
        PlowUtils.Debug.logLogin("Resend OTP - success " + sendOTPResponse.getRefId());
        MoEventManager.trackResendOtp("SUCCESS", "NA");
        // Overwrites the stored refId, so later resend and verify calls use the latest one.
        PreferenceStore.getInstance().putString("refId", sendOTPResponse.getRefId());
        LoginView resendView = loginPresenter.view;
        resendView.setState(2);
        resendView.showMessage("OTP sent successfully");
        return;
      case 1:
        SendOTPResponse sendOTPResponse2 = (SendOTPResponse)obj;
        LoginPresenter loginPresenter2 = this.presenter;
        Objects.requireNonNull(loginPresenter2);
        PlowUtils.Debug.logLogin("OTP request success " + sendOTPResponse2.getRefId());
        MoEventManager.trackPhoneNumberEntry("SUCCESS", "NA");
        PreferenceStore.getInstance().putString("refId", sendOTPResponse2.getRefId());
        LoginView requestView = loginPresenter2.view;
        requestView.setState(3);
        return;
      case 2:
        Throwable error = (Throwable)obj;
        LoginPresenter loginPresenter3 = this.presenter;
        Objects.requireNonNull(loginPresenter3);
        PlowUtils.Debug.logLogin("OTP request failure " + error.getLocalizedMessage());
        error.getLocalizedMessage();
        MoEventManager.trackPhoneNumberEntry("FAILURE", error.getLocalizedMessage());
        // Both error paths reset the view to state 0. An IOException shows the no_internet string;
        // any other error shows the text from presenter.parseError.
        boolean isNetworkError = error instanceof IOException;
        LoginView errorView = loginPresenter3.view;
        if (isNetworkError) {
          errorView.setState(0);
          errorView.showMessage(errorView.getContext().getString(R.string.no_internet));
          return;
        }
        errorView.setState(0);
        errorView.showMessage(loginPresenter3.parseError(error));
        return;
      case 3:
        AuthEntity authEntity = (AuthEntity)obj;
        LoginPresenter loginPresenter4 = this.presenter;
        Objects.requireNonNull(loginPresenter4);
        PlowUtils.Debug.logLogin("request user token - success");
        String accessToken = authEntity.getAccessToken();
        // The settings request below takes its bearer from PreferenceStore.getAccessToken(), not
        // from this local variable.
        PreferenceStore.getInstance().putString("BBI_CLIENT_TOKEN", accessToken);
        PlowUtils.Debug.logLogin("request user settings - attempt");
        SettingRepository settingRepository = loginPresenter4.settingRepository;
        Objects.requireNonNull(settingRepository);
        // retry(3) resubscribes up to three times, so there are at most four attempts before kind
        // 4 runs. The work happens on the io scheduler and the result is delivered on the main
        // thread.
        loginPresenter4.disposables.add(settingRepository.settingService.getSettings("Bearer " + PreferenceStore.getInstance().getAccessToken()).subscribeOn(Schedulers.io()).retry(3).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<? super SettingEntity>) new OtpRequestConsumer(loginPresenter4, 5), (Consumer<? super Throwable>) new OtpRequestConsumer(loginPresenter4, 4)));
        return;
      case 4:
        this.presenter.handleError((Throwable)obj);
        return;
      case 5:
        SettingEntity settingEntity = (SettingEntity)obj;
        LoginPresenter loginPresenter5 = this.presenter;
        Objects.requireNonNull(loginPresenter5);
        PlowUtils.Debug.logLogin("request user token - success");
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // Keeps the settings in memory and also saves them as JSON under BB_APP_SETTINGS.
        preferenceStore.settings = settingEntity;
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", ((Gson) preferenceStore.gson).toJson(settingEntity));
        // A null location means no fix was available, so the request below asks for locations
        // without coordinates.
        Location requestLocation = new LocationTracker(loginPresenter5.view.getContext()).requestLocation();
        LocationRepository locationRepository = loginPresenter5.locationRepository;
        CompositeDisposable compositeDisposable = loginPresenter5.disposables;
  
        if (requestLocation == null) {
          PlowUtils.Debug.logLogin("request recent loc without lat long - attempt");
          Objects.requireNonNull(locationRepository);
          compositeDisposable.add(locationRepository.locationService.getLocations("kwik24/v4/locations?includeAllDetails=true", "Bearer " + PreferenceStore.getInstance().getAccessToken()).subscribeOn(Schedulers.io()).retry(3).observeOn(AndroidSchedulers.mainThread()).subscribe(
                  new OtpRequestConsumer(loginPresenter5, 6), new OtpRequestConsumer(loginPresenter5, 4)));
          return;
        }
        PlowUtils.Debug.logLogin("request recent loc with lat long - attempt");
        double latitude = requestLocation.getLatitude();
        double longitude = requestLocation.getLongitude();
        Objects.requireNonNull(locationRepository);
        // Example: latitude 12.97 and longitude 77.59 give
        // "kwik24/v4/locations?latitude=12.97&longitude=77.59&detail=true&limit=4&radius=3000&includeAllDetails=true".
        StringBuilder sb3 = new StringBuilder("kwik24/v4/locations?latitude=");
        sb3.append(latitude);
        sb3.append("&longitude=");
        sb3.append(longitude);
        sb3.append("&detail=true&limit=");
        sb3.append(4);
        sb3.append("&radius=");
        sb3.append(3000);
        sb3.append("&includeAllDetails=true");
        String url = sb3.toString();
        // Here retry comes before subscribeOn. Each retry still resubscribes to the whole network
        // call, so this still allows up to four attempts.
        compositeDisposable.add(locationRepository.locationService.getLocations(url, "Bearer " + PreferenceStore.getInstance().getAccessToken()).retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OtpRequestConsumer(loginPresenter5, 6), new OtpRequestConsumer(loginPresenter5, 4)));
        return;
      default:
        // Kind 6, or any other value, treats the emitted value as the location list.
        LoginPresenter.openHomeAfterLocations(this.presenter, (List) obj);
    }
  }
}
