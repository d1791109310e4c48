/*
 * Splash screen that wires a SplashController to itself and copies the certificate and key from
 * remote config when they are missing. It then fetches remote config before handing off to the
 * root check. A false result from that check captures a position and runs SplashStartupAction on
 * an io thread, which routes the user through the controller; a true result just finishes. The
 * activity also serves as SplashNavigator and owns the scan-shortcut views that
 * SplashDelayedAction reveals.
 */
package com.torsalix.bbinstant.ui.landing;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ResultListener;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.utils.LocationTracker;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.torsalix.bbinstant.ui.StartupAction;
import com.torsalix.bbinstant.ui.feedback.repository.FeedbackRepository;
import com.torsalix.bbinstant.ui.login.repository.UserValidateRepo;
import com.google.android.gms.tasks.Task;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class SplashActivity extends BaseActivity implements SplashNavigator, ResultListener {

  public static final int INITIAL_FLAG;

  static {
    INITIAL_FLAG = 0;
  }

  /**
   * Created in onCreate and shared with every splash callback, which read the navigator,
   * disposables and repositories from it.
   */
  public SplashController controller;

  /**
   * The scan shortcut: opens the home screen straight on the QR scanner and closes the splash.
   */
  public final View.OnClickListener clickListener = view -> {
    Bundle extras = new Bundle();
    // These keys travel inside one Bundle stored under the "extras" key, so the receiving activity
    // must read that bundle rather than top-level extras.
    extras.putString("deeplink", "machineFragment");
    extras.putString("action", "scanQr");
    startActivity(new Intent(this, BBInstantActivity.class).putExtra("extras", extras));
    controller.close();
  };

  public View scanButton;
  public View titleView;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    scanButton = findViewById(R.id.btn_scan);
    titleView = findViewById(R.id.textView);

    scanButton.setOnClickListener(clickListener);

    controller = new SplashController();
    controller.disposables = new CompositeDisposable();
    controller.locationRepo = new LocationRepository();
    controller.feedbackRepo = new FeedbackRepository();
    controller.userValidateRepo = new UserValidateRepo();
    // navigator must be this activity, because close and the consumers cast it to SplashActivity.
    controller.navigator = this;
    // Both views stay hidden until SplashDelayedAction type 1 shows them after the three-second
    // timer.
    titleView.setVisibility(View.GONE);
    scanButton.setVisibility(View.GONE);

    // Set again on every launch of the splash.
    PreferenceStore.getInstance().putBoolean("shouldShowOfflineHeadsUp", true);
    // A fresh random id is assigned each time the splash is created.
    App.instance.appId = String.valueOf(UUID.randomUUID());
    // Copy the certificate and private key from the remote config if they are not stored yet
    if (PreferenceStore.getInstance().getString("bbinstant_cer") == null) {
      String bbinstant_cer = App.instance.remoteConfig.getString("bbinstant_cer");
      if (!TextUtils.isEmpty(bbinstant_cer)) {
        PreferenceStore.getInstance().putString("bbinstant_cer", bbinstant_cer);
      }
    }
    if (PreferenceStore.getInstance().getString("bbinstant_private_key") == null) {
      String bbinstant_private_key = App.instance.remoteConfig.getString("bbinstant_private_key");
      if (!TextUtils.isEmpty(bbinstant_private_key)) {
        PreferenceStore.getInstance().putString("bbinstant_private_key", bbinstant_private_key);
      }
    }

    // Fetch the remote config, then run the root check, which reports through onResult.
    ((Task) App.instance.remoteConfig.fetchAndActivate()).addOnCompleteListener(this, new MultiTaskHandler2(this, 0));
  }

  @Override
  public final void onResult(boolean result) {
    if (result) {
      finish();
    } else {
      // If this is null, fetchLocations later builds the URL without coordinates.
      Location location = new LocationTracker(this).requestLocation();
      // Startup work runs off the main thread, and its errors go to WifiResultConsumer type 12.
      Completable.fromAction(new SplashStartupAction(this, location))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new StartupAction(1), new WifiResultConsumer(12));
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // A splash left before it navigates releases its pending timer and requests.
    controller.disposables.dispose();
  }
}
