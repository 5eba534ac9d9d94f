package app.util;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * TLS pieces of the api client: a TLS context (the caller initialises it with its trust manager)
 * and the host name check.
 */
public class SslUtils {
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /** A new TLS context, or null when the platform has none. */
    public static SSLContext createSslContext() {
        try {
            return SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
