/*
 * Creates the DMB Retrofit service from the shared CloudClient once per repository, then fetches a
 * location's MinBalanceOfferData with a bearer token.
 */
package com.torsalix.bbinstant.ui.dynamic_minimum_balance;

import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

import io.reactivex.Single;

public class DMBRepository {
    public final DMBService service;

    public DMBRepository() {
        service = CloudClient.getInstance().retrofit.create(DMBService.class);
    }

    public final Single<MinBalanceOfferData> fetchMinBalanceOfferData(String locationId) {
        // The token is read on every call, so a replaced token takes effect at once; a null token
        // yields the header "Bearer null".
        String token = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        return service.minBalanceOfferData(token, locationId);
    }
}
