/*
 * Creates the AuthService implementation once, from the shared CloudClient Retrofit instance, and
 * exposes it as a public field.
 */
package com.torsalix.bbinstant.core.auth;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class AuthRepository {
    public final AuthService authService;

    public AuthRepository() {
        authService = CloudClient.getInstance().retrofit.create(AuthService.class);
    }
}
