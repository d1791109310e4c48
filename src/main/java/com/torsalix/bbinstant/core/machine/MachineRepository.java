/*
 * Wraps MachineService for two machine calls, machine status and promotions, building each
 * relative URL from ids and a bearer token read from PreferenceStore at call time.
 */
package com.torsalix.bbinstant.core.machine;

import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.machine.entity.Promotions;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

import io.reactivex.Single;

import retrofit2.Response;

public class MachineRepository {

    public final MachineService machineService;

    public MachineRepository() {
        // Uses CloudClient.getInstance(), not the logging instance that LocationRepository uses.
        this.machineService = CloudClient.getInstance().retrofit.create(MachineService.class);
    }

    public final Single<Response<String>> fetchMachineStatus(String machineId) {
        String url = "kwiksocket/v1/analytics/machine/" + machineId;
        String accessToken = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        // A Single of Response emits the Retrofit Response even for non-2xx codes, so callers
        // check the status themselves.
        return machineService.getMachineStatus(url, accessToken);
    }

    public final Single<Promotions> fetchPromotionsForMachine(String locationId, String machineId) {
        // For locationId "L1" and machineId "M7" this gives
        // "kwik24/v2/promotions/L1?machine_id=M7".
        final String url = "kwik24/v2/promotions/" + locationId + "?machine_id=" + machineId;
        String accessToken = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        return machineService.getPromotions(url, accessToken);
    }

}
