/*
 * Creates the Retrofit proxy for SettingService from CloudClient's Retrofit instance when the
 * repository is constructed.
 */
package com.torsalix.bbinstant.core.settings.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class SettingRepository {

    public final SettingService settingService;

    public SettingRepository() {
        settingService = CloudClient.getInstance().retrofit.create(SettingService.class);
    }
}
