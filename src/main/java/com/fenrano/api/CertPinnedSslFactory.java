/*
 * Builds a TLS socket factory whose sole trust manager accepts a server only when its first
 * certificate was issued and signed by one CA certificate parsed from text. The constructor parses
 * the text, wraps it in PinnedTrustManager, initializes a TLS context with it, and keeps that
 * context's socket factory for getSocketFactory.
 */
package com.fenrano.api;

import java.io.ByteArrayInputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class CertPinnedSslFactory {

    private final PinnedTrustManager trustManager;
    private final SSLSocketFactory socketFactory;

    public CertPinnedSslFactory(String certContent) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        trustManager = new PinnedTrustManager(parseCertificate(certContent));

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers and random source leave those to the installed providers and default
        // randomness, so only trust checking is custom.
        sslContext.init(null, new TrustManager[] {trustManager}, null);

        socketFactory = sslContext.getSocketFactory();
    }

    private static X509Certificate parseCertificate(String certContent) {
        // Null, blank or unparseable text yields a null certificate, and every later server check
        // then fails with CertificateException.
        if (certContent == null || certContent.trim().isEmpty()) {
            return null;
        }
        ByteArrayInputStream is = new ByteArrayInputStream(certContent.getBytes());
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Throwable ignore) {}
        }
        return null;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

}
