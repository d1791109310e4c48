/*
 * Retrofit interface for location endpoints: each method takes a path or URL that Retrofit
 * resolves against its base URL, plus the full Authorization header value, and returns an RxJava
 * Single that emits the parsed body once.
 */
package com.torsalix.bbinstant.core.location.repository;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface LocationService {

    @GET
    Single<List<Location>> getLocations(@Url String url, @Header("Authorization") String accessToken);

    @GET
    Single<List<MachineEntity>> getMachineDetails(@Url String url, @Header("Authorization") String accessToken);

    @GET
    Single<Location> getLocationDetails(@Url String url, @Header("Authorization") String accessToken);

}
