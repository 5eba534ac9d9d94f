/*
 * Builds TLS parameters from the platform's default trust store: it finds an X509 trust manager,
 * initialises a TLS SSLContext with it, and returns the socket factory together with that trust
 * manager, the pair OkHttp's sslSocketFactory setter takes.
 */
package com.talmerex.buz.okgo.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS set-up of the client: a socket factory with the platform's trusted certificates.
 */
public class HttpsUtils {
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // The loop has no break, so if several X509 managers are present the last one
                    // is used.
                    trustManager = (X509TrustManager) manager;
                }
            }
            if (trustManager == null) {
                throw new GeneralSecurityException("No X509TrustManager available");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (GeneralSecurityException e) {
            // A failed security set-up is treated as unrecoverable and rethrown unchecked.
            throw new AssertionError(e);
        }
    }
}
