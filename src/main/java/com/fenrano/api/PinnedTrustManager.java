package com.fenrano.api;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server only when cert[0] was issued and signed by the single pinned CA. Later chain
 * entries are not examined.
 */
public class PinnedTrustManager implements X509TrustManager {
    X509Certificate caCertificate;

    PinnedTrustManager(X509Certificate caCertificate) {
        this.caCertificate = caCertificate;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException {}

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {
        // Check that cert is non-null, has one entry or more, and that auth type is non-null.
        if (null == cert || 0 == cert.length) {
            // Fail, there is no server certificate.
            throw new IllegalArgumentException("null or zero-length authentication chain");
        }

        if (null == s || 0 == s.length()) {
            // Fail, there is no auth type specified.
            throw new IllegalArgumentException("null or zero-length authentication type");
        }

        if (null == caCertificate) {
            throw new CertificateException("No signing certificate is configured");
        }

        // Check if the checked server certificate's parent is the expected CA.
        if (!cert[0].getIssuerX500Principal().equals(caCertificate.getSubjectX500Principal())) {
            throw new CertificateException("Parent certificate of server was different than expected signing certificate");
        }

        // Check if the signature and validity of the checked server certificate is valid.
        try {
            cert[0].verify(caCertificate.getPublicKey());
            // Rejects a certificate that is expired or not yet valid at the current time.
            cert[0].checkValidity();

        } catch (Exception ex) {
            // Any failure becomes a CertificateException, which aborts the handshake.
            throw new CertificateException("Parent certificate of server was different than expected signing certificate");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // No CA names are advertised.
        return new X509Certificate[0];
    }
}
