/*
 * Fetches one machine location's full details as an RxJava Single, through a LocationService that
 * the constructor builds once from the Retrofit held by CloudClient's logging instance.
 */
package com.torsalix.bbinstant.core.location.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

import io.reactivex.Single;

public class LocationRepository {
    public final LocationService locationService;

    public LocationRepository() {
        this.locationService = CloudClient.getLoggingInstance().retrofit.create(LocationService.class);
    }

    public final Single<Location> fetchMachineLocationDetails(String locationId) {
        String url = "kwik24/v4/locations/machine/" + locationId + "/details?includeAllDetails=true";
        // The token is read on every call, so a token refreshed in PreferenceStore is picked up by
        // the next fetch.
        String accessToken = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        return locationService.getLocationDetails(url, accessToken);
    }
}
