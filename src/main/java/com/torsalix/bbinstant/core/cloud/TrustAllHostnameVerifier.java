/*
 * Hostname verifier that returns true for every hostname, so no connection is refused over its
 * hostname.
 */
package com.torsalix.bbinstant.core.cloud;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return true;
    }

}
