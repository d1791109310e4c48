/*
 * Returns a cached position only: it reads each enabled provider's last known fix and never asks
 * for a new one, so the result may be stale, or null on a device without a recent fix.
 */
package com.torsalix.bbinstant.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's last known position, when location permission is granted.
 */
public class LocationTracker {

    private final Context context;

    public LocationTracker(Context context) {
        this.context = context;
    }

    /**
     * The freshest last known fix among the enabled providers; null without permission or fix.
     */
    public Location requestLocation() {
        // Either permission is enough; with neither, the location calls below would throw
        // SecurityException, so null is returned first.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Only the fix time decides: a fix taken at 5000 ms replaces one taken at 3000 ms,
            // whatever its accuracy or provider.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
