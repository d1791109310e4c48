/*
 * Trusts a server only when the first certificate it presents is byte-for-byte equal to the
 * certificate given to the constructor; issuers are not consulted.
 */
package com.torsalix.bbinstant.core.cloud;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

public final class PinnedTrustManager implements X509TrustManager {

    public final X509Certificate certificate;

    public PinnedTrustManager(X509Certificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Compares the DER encodings of chain[0], the server's own certificate, and the pinned
        // one. Any mismatch throws CertificateException, which fails the handshake.
        boolean trusted = Arrays.equals(chain[0].getEncoded(), certificate.getEncoded());
        if (!trusted) {
            throw new CertificateException("Server certificate not trusted");
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
