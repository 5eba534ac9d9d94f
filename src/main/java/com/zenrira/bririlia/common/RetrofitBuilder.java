/*
 * Builds the Retrofit services and the shared OkHttp client that the app uses to reach its server.
 * getClient makes one client per application context, with a 10 MiB response cache, 30 s timeouts,
 * the platform trust store and three interceptors that run in the order added: the address rewrite
 * when a server setting exists, then logging, then the app headers and the token-expiry broadcast.
 * build(context, clz) reuses one static Retrofit on that client while both the client and
 * Urls.getServerAddress stay the same, and rebuilds it when either changes.
 */
package com.zenrira.bririlia.common;

import android.content.Context;
import android.content.Intent;

import app.util.ConfigStore;
import app.util.SslUtils;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import timber.log.Timber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitBuilder {

    public static final int TIME_OUT = 30 * 1000;

    public static OkHttpClient okHttpClient;
    public static Context clientContext;
    /**
     * Volatile so that the unlocked first check in build(context, clz) sees a Retrofit that
     * another thread has fully built.
     */
    public static volatile Retrofit retrofit;
    public static ConfigStore spm;

    /**
     * Makes a new Retrofit on every call, for services at a base URL other than the server
     * address. It still shares the client, so it gets the same headers, rewrite and cache.
     * Retrofit rejects a baseUrl that does not end with "/".
     */
    public static <T> T build(Context context, Class<T> clz, String baseUrl) {
        Retrofit re = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient(context))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LenientGsonConverterFactory.create())
                .build();
        return re.create(clz);
    }

    public static <T> T build(Context context, Class<T> clz) {
        OkHttpClient client = getClient(context);
        String serverAddress = Urls.getServerAddress();
        // Built again when the client or the server setting changed since the last build.
        if (retrofit == null || retrofit.callFactory() != client || !retrofit.baseUrl().toString().equals(serverAddress)) {
            synchronized (RetrofitBuilder.class) {
                // Checked again under the lock, so two threads that both saw a stale Retrofit
                // build only one.
                if (retrofit == null || retrofit.callFactory() != client || !retrofit.baseUrl().toString().equals(serverAddress)) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(serverAddress)
                            .client(client)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(LenientGsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit.create(clz);
    }

    public static OkHttpClient getClient(Context context) {
        // One client per application: a new application (a new start) gets its own.
        if (okHttpClient == null || clientContext != context.getApplicationContext()) {
            clientContext = context.getApplicationContext();
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // 设置缓存路径
            File cacheFile = new File(context.getCacheDir(), "RESPONSE_CACHED_FILE");
            // 设置缓存大小
            Cache cache = new Cache(cacheFile, 10 * 1024 * 1024);
            builder.cache(cache);
            // 连接超时、读取超时
            builder.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
            builder.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);

            // When SslUtils returns no context, or initialising it throws, the builder keeps
            // OkHttp's default socket factory. A failure is only logged.
            SSLContext sslContext = SslUtils.createSslContext();
            if (sslContext != null) {
                try {
                    final X509TrustManager X509TrustManager = defaultTrustManager();
                    sslContext.init(null, new TrustManager[]{X509TrustManager},
                            new SecureRandom());
                    builder.sslSocketFactory(sslContext.getSocketFactory(), X509TrustManager);
                } catch (GeneralSecurityException e) {
                    Timber.d(e);
                }
            }
            // 证书
            builder.hostnameVerifier(SslUtils.hostnameVerifier);
            // With the server setting on, every call goes to the set server: calls to the app's own
            // backend addresses (a client built before the setting was read) keep their path, and
            // calls to other services the code names by full URL (TianDiTu) go under
            // external/<host>/<path>.
            builder.addInterceptor(chain -> {
                String server = Urls.getServerSetting();
                okhttp3.HttpUrl url = chain.request().url();
                // When there is no server setting, or the request already targets the configured
                // server, the request passes through unchanged.
                if (server == null || url.toString().startsWith(server)) {
                    return chain.proceed(chain.request());
                }
                String query = url.encodedQuery() == null ? "" : "?" + url.encodedQuery();
                // A host made only of digits and dots counts as the app's own backend. Example:
                // with server S, a request to host H, path /a/b and query x=1 becomes S +
                // "external/H/a/b?x=1", while the same request to a numeric host becomes S +
                // "a/b?x=1".
                boolean own = url.host().matches("[0-9.]+");
                // encodedPath always begins with "/" and S ends with one, so the first character
                // is dropped to avoid a double slash.
                String path = url.encodedPath().substring(1);
                String moved = server + (own ? "" : "external/" + url.host() + "/") + path + query;
                return chain.proceed(chain.request().newBuilder().url(moved).build());
            });
            LogInterceptor logInterceptor = new LogInterceptor();
            // 日志
            builder.addInterceptor(logInterceptor);

            // 设置统一的请求头部参数
            builder.addInterceptor(chain -> {
                String url = chain.request().url().toString();
                // requests to the Tianditu map service go out without the app headers
                boolean addHeaders = !(url != null && url.startsWith("http://api.tianditu.gov.cn/"));
                Request.Builder builder1 = chain.request().newBuilder();
                if (addHeaders) {
                    spm = ConfigStore.getInstance(context);
                    String tokenId = spm.getString("token");
                    builder1.addHeader("Content-Type", "application/json;charset=UTF-8");
                    builder1.addHeader("Connection", "keep-alive");
                    builder1.addHeader("Accept", "*/*");
                    builder1.addHeader("Cookie", "setUris cookies here");
                    // A null token, or one shorter than 16 characters, is sent as an empty token
                    // header. For example, a 10-character token goes out with no value.
                    if (tokenId == null || tokenId.length() < 16) {
                        tokenId = "";
                    }
                    builder1.addHeader("token", tokenId);
                }
                try {
                    Response response = chain.proceed(builder1.build());
                    // 401 and 402 are treated as an invalid token. The flag is stored as false and
                    // a broadcast carrying the code is sent, while the response itself still goes
                    // back to the caller.
                    if (response.code() == 401 || response.code() == 402) {
                        Intent intent = new Intent("ACTION_TOKEN_INVALID");
                        intent.putExtra("code", response.code());
                        spm.put("TOKEN_ACTION_INVALID", false);
                        context.sendBroadcast(intent);
                    }
                    return response;
                } catch (Exception e) {
                    // Passed on, so the subscriber's onError learns why the request failed.
                    Timber.d(e);
                    throw e;
                }
            });
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trust
     * store. The first X509 manager it offers is returned, and an exception is thrown if there is
     * none.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }

    /**
     * Writes the body into a buffer and returns it as UTF-8. A request without a body gives an
     * empty string. If the write throws, the result is whatever was written before the failure,
     * and the stack trace is printed.
     */
    public static String bodyToString(Request request) {
        Request copy = request.newBuilder().build();
        Buffer buffer = new Buffer();
        try {
            if (copy.body() != null) copy.body().writeTo(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.readUtf8();
    }

}
