/*
 * Creates a UserValidateService from the shared CloudClient Retrofit instance.
 */
package com.torsalix.bbinstant.ui.login.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class UserValidateRepo {

    public final UserValidateService userValidateService;

    public UserValidateRepo() {
        this.userValidateService = CloudClient.getInstance().retrofit.create(UserValidateService.class);

    }
}
