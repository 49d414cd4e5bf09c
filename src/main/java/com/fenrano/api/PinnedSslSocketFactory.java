/*
 * Builds a TLS socket factory whose only trust manager is a PinnedTrustManager made from a
 * certificate given as text. The certificate is parsed once in the constructor. The resulting
 * factory does not change after that and is handed out by getSocketFactory.
 */
package com.fenrano.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

class PinnedSslSocketFactory {

    private final PinnedTrustManager trustManager;
    private final SSLSocketFactory socketFactory;

    public PinnedSslSocketFactory(String customizedCert) throws NoSuchAlgorithmException,
            KeyStoreException,
            KeyManagementException {
        trustManager = new PinnedTrustManager(parseCertificate(customizedCert));

        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers and a null random source make SSLContext use its defaults; no client
        // certificate is configured.
        context.init(null, new TrustManager[]{trustManager}, null);

        socketFactory = context.getSocketFactory();
    }

    private static X509Certificate parseCertificate(String customizedCert) {
        // Null, blank or unparsable text all give a null certificate instead of an exception.
        if(customizedCert == null || customizedCert.trim().isEmpty()){
            return null;
        }
        // Converted with the platform default charset, then read by the X.509 CertificateFactory.
        InputStream in = new ByteArrayInputStream(customizedCert.getBytes());
        X509Certificate cert = null;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) certFactory.generateCertificate(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Throwable e) {
            }
        }
        return cert;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

}
