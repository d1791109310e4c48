/*
 * Declares the Retrofit calls for one machine: promotions, status, trays, a local offline check
 * and a PUT request; every method but getLocalMachineStatus takes the full Authorization value as
 * its second argument.
 */
package com.torsalix.bbinstant.core.machine;

import com.torsalix.bbinstant.core.machine.entity.MachineTrays;
import com.torsalix.bbinstant.core.machine.entity.Promotions;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface MachineService {

    @GET
    Single<Promotions> getPromotions(@Url String url, @Header("Authorization") String string);

    @GET
    Single<Response<String>> getMachineStatus(@Url String url, @Header("Authorization") String string);
    /**
     * Same request as getMachineStatus but returns a Retrofit Call, which runs only when executed
     * or enqueued.
     */
    @GET
    Call<Response<String>> getMachineStatusCall(@Url String url, @Header("Authorization") String string);

    @GET
    Single<MachineTrays> getProducts(@Url String url, @Header("Authorization") String string);

    /**
     * Fixed path resolved against the Retrofit base URL, sent without an Authorization header.
     */
    @GET("kwik24/v2/checkOffline")
    Single<Response<String>> getLocalMachineStatus();

    /**
     * A PUT with no request body.
     */
    @PUT
    Single<Response<String>> preFlight(@Url String url, @Header("Authorization") String string);

}
