package com.torsalix.bbinstant.core.machine;

import android.support.v4.media.d_2;

import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.machine.entity.Promotions;

import io.reactivex.Single;

import retrofit2.Response;

public class MachineRepository {

    public final MachineService machineService;

    public MachineRepository() {
        // Uses CloudClient.getInstance(), not the logging instance that LocationRepository uses.
        this.machineService = CloudClient.getInstance().retrofit.create(MachineService.class);
    }

    /**
     * Emits the raw Response, so an HTTP error status still arrives as a success value. Callers
     * must check the status code themselves.
     */
    public final Single<Response<String>> fetchMachineStatus(String machineId) {
        String url = d_2.y("kwiksocket/v1/analytics/machine/", machineId);
        String accessToken = androidx.recyclerview.widget.c_2.j(new StringBuilder("Bearer "));
        return machineService.getMachineStatus(url, accessToken);
    }

    public final Single<Promotions> fetchPromotionsForMachine(String locationId, String machineId) {
        // machineId goes into the query string as given, and no encoding happens in this method.
        final String url = d_2.n("kwik24/v2/promotions/", locationId, "?machine_id=", machineId);
        String accessToken = androidx.recyclerview.widget.c_2.j(new StringBuilder("Bearer "));
        return machineService.getPromotions(url, accessToken);
    }

}
