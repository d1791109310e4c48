package com.torsalix.bbinstant.ui.location_search;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
        // settings check; any other action retries the fetch.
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

            default:
                activity.fetchLocations();
                break;
        }
    }
}
