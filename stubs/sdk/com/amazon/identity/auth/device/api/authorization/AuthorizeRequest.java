/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What to authorize: scopes, grant type and PKCE parameters, in a request context. */
public class AuthorizeRequest {
    public enum GrantType { ACCESS_TOKEN, AUTHORIZATION_CODE }

    final RequestContext requestContext;
    final List<Scope> scopes = new ArrayList<>();
    boolean returnUserData = true;
    GrantType grantType = GrantType.ACCESS_TOKEN;
    String codeChallenge;
    String codeChallengeMethod;
    String subRegion;

    AuthorizeRequest(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public static class Builder {
        private final AuthorizeRequest request;

        public Builder(RequestContext requestContext) {
            request = new AuthorizeRequest(requestContext);
        }

        public Builder addScopes(Scope... scopes) {
            request.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder shouldReturnUserData(boolean returnUserData) {
            request.returnUserData = returnUserData;
            return this;
        }

        public Builder forGrantType(GrantType grantType) {
            request.grantType = grantType;
            return this;
        }

        public Builder withProofKeyParameters(String codeChallenge, String method) {
            request.codeChallenge = codeChallenge;
            request.codeChallengeMethod = method;
            return this;
        }

        public Builder splitSignInForSubRegion(String subRegion) {
            request.subRegion = subRegion;
            return this;
        }

        public AuthorizeRequest build() {
            return request;
        }
    }
}
