package com.torsalix.bbinstant.core.location.repository;

import android.support.v4.media.d_2;

import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.location.entity.Location;

import io.reactivex.Single;

/**
 * Creates its service through the logging cloud client, unlike MachineRepository, which uses the
 * plain instance.
 */
public class LocationRepository {
    public final LocationService locationService;

    public LocationRepository() {
        this.locationService = CloudClient.getLoggingInstance().retrofit.create(LocationService.class);
    }

    /**
     * The returned Single is lazy, so no request is sent until something subscribes to it.
     */
    public final Single<Location> fetchMachineLocationDetails(String locationId) {
        String url = d_2.z("kwik24/v4/locations/machine/", locationId, "/details?includeAllDetails=true");
        String accessToken = androidx.recyclerview.widget.c_2.j(new StringBuilder("Bearer "));
        return locationService.getLocationDetails(url, accessToken);
    }
}
