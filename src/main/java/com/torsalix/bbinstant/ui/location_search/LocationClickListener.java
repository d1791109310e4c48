package com.torsalix.bbinstant.ui.location_search;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;

public final class LocationClickListener implements View.OnClickListener {
    private final int action;
    private final LocationSearchActivity activity;

    public LocationClickListener(LocationSearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Action 0 asks for fine location if it is missing, otherwise goes straight to the
        // settings check; action 2 selects the tapped location row; any other action retries the
        // fetch.
        switch (action) {
            case 0:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Code 100 must match the check in
                    // LocationSearchActivity.onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            100);
                } else {
                    activity.requestLocationSettings();
                }
                break;

            case 2: {
                // The row's location is its tag. It becomes the first recent location, then its
                // machines are fetched: ResultConsumer 4 returns them, 5 shows the network error.
                Location location = (Location) v.getTag();
                LocationSearchPresenter presenter = activity.locationPresenter;
                presenter.selectedLocation = location;
                PreferenceStore.getLocationStore().pushRecentLocation(location);
                activity.progressBar.setVisibility(View.VISIBLE);
                String path = "kwik24/v4/locations/" + location.getId() + "/machines";
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                presenter.repository.locationService.getMachineDetails(path, authorization)
                        .compose(new SingleSchedulerTransformer(1))
                        .subscribe(new ResultConsumer(presenter, 4), new ResultConsumer(presenter, 5));
                break;
            }

            default:
                activity.fetchLocations();
                break;
        }
    }
}
