/*
 * Holds the splash flow's shared state and its network step after user validation. Given a stored
 * token, fetchLocations starts a feedback check and prefetches HyperServices. It then requests
 * location details for the cached recent ids, adding coordinates when a position is known, and
 * LocationsResultConsumer opens the home screen. close finishes the activity and disposes every
 * subscription in the shared CompositeDisposable, so pending timers and requests stop.
 */
package com.torsalix.bbinstant.ui.landing;

import android.location.Location;
import android.text.TextUtils;

import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.maintainance.forceupgrade.ResponseMapper;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.feedback.repository.FeedbackRepository;
import com.torsalix.bbinstant.ui.login.repository.UserValidateRepo;

import in.dortarix.services.HyperServices;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashController {

  /**
   * Shared by SplashStartupAction, the consumers and onDestroy; once it is disposed, RxJava
   * disposes any later add immediately.
   */
  public CompositeDisposable disposables;
  public SplashNavigator navigator;
  public LocationRepository locationRepo;
  public FeedbackRepository feedbackRepo;
  public UserValidateRepo userValidateRepo;

  public final void close() {
    // navigator must be a SplashActivity, or this cast throws.
    SplashActivity splashActivity = (SplashActivity) navigator;
    splashActivity.finish();
    disposables.dispose();
  }

  public final void fetchLocations(Location location) {
    // With no token nothing is requested, so no consumer navigates or closes the splash.
    if (PreferenceStore.getInstance().getAccessToken() == null) {
      return;
    }
    String feedbackAuthorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
    // The feedback check is independent of navigation; its result goes to WifiResultConsumer type
    // 13.
    Disposable feedbackDisposable = feedbackRepo.feedbackService
        .isFeedbackRequired("kwik24/v2/feedback/action", feedbackAuthorization)
        .map(new ResponseMapper(4))
        .compose(new SingleSchedulerTransformer(1))
        .subscribe(new WifiResultConsumer(13));
    disposables.add(feedbackDisposable);
    // Builds a JSON object with a nested payload holding clientId plus a service name, which is
    // passed to HyperServices.preFetch.
    JSONObject json = new JSONObject();
    try {
      JSONObject payload = new JSONObject();
      payload.put("clientId", "YOUR_DORTARIX_CLIENT_ID");
      json.put("payload", payload);
      json.put("service", "in.dortarix.hyperpay");
    } catch (JSONException e) {
    }

    HyperServices.preFetch(((SplashActivity) navigator).getApplicationContext(), json);

    // Each saved id is appended with a trailing comma: ids 7 and 12 give "7,12,", which is trimmed
    // to "7,12" below. An empty cache leaves "" and an empty locationlist parameter.
    String locationIds = "";
    if (location == null) {
      List list = PreferenceStore.getLocationStore().getRecentLocations();
      for (com.torsalix.bbinstant.core.location.entity.Location savedLocation
          : (List<com.torsalix.bbinstant.core.location.entity.Location>) list) {
        locationIds = new StringBuilder(locationIds).append(savedLocation.getId()).append(",").toString();
      }
      // Drop the trailing comma from the id list
      String url = "kwik24/v4/locations?locationlist="
          + (!TextUtils.isEmpty(locationIds) ? locationIds.substring(0, locationIds.length() - 1) : locationIds)
          + "&includeAllDetails=true";
      String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
      // On success the list is cached, and on error the home screen still opens; both paths go
      // through LocationsResultConsumer.
      disposables.add(locationRepo.locationService.getLocations(url, authorization)
          .compose(new SingleSchedulerTransformer(1))
          .subscribe(new LocationsResultConsumer(this, 0), new LocationsResultConsumer(this, 1)));
    } else {
      List list = PreferenceStore.getLocationStore().getRecentLocations();
      double latitude = location.getLatitude();
      double longitude = location.getLongitude();
      for (com.torsalix.bbinstant.core.location.entity.Location savedLocation
          : (List<com.torsalix.bbinstant.core.location.entity.Location>) list) {
        locationIds = new StringBuilder(locationIds).append(savedLocation.getId()).append(",").toString();
      }
      // Coordinates are appended as Java double text: latitude 12.97 and longitude 77.59 give
      // "&latitude=12.97&longitude=77.59".
      String url = "kwik24/v4/locations?locationlist="
          + (!TextUtils.isEmpty(locationIds) ? locationIds.substring(0, locationIds.length() - 1) : locationIds)
          + "&latitude=" + latitude
          + "&longitude=" + longitude + "&includeAllDetails=true";
      String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
      // On failure (type 3) the main screen opens only when a token is stored.
      disposables.add(locationRepo.locationService.getLocations(url, authorization)
          .compose(new SingleSchedulerTransformer(1))
          .subscribe(new LocationsResultConsumer(this, 2),
              new LocationsResultConsumer(this, 3)));
    }
  }
}
