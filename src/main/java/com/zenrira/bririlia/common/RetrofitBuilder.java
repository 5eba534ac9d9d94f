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

import l.a0;
import l.c0;
import l.c_2;
import l.x;

import m.f_2;

import r.a.a_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitBuilder {

    public static final int TIME_OUT = 30 * 1000;

    public static x okHttpClient;
    public static volatile Retrofit retrofit;
    public static ConfigStore spm;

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
        if (retrofit == null) {
            synchronized (RetrofitBuilder.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(Urls.getServerAddress())
                            .client(getClient(context))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(LenientGsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit.create(clz);
    }

    public static x getClient(Context context) {
        if (okHttpClient == null) {
            x.b_2 builder = new x.b_2(new x());
            // 设置缓存路径
            File cacheFile = new File(context.getCacheDir(), "RESPONSE_CACHED_FILE");
            // 设置缓存大小
            c_2 cache = new c_2(cacheFile, 10 * 1024 * 1024);
            builder.j = cache;
            builder.k = null;
            // 连接超时、读取超时
            builder.a(TIME_OUT, TimeUnit.MILLISECONDS);
            builder.b(TIME_OUT, TimeUnit.MILLISECONDS);

            SSLContext sslContext = SslUtils.createSslContext();
            if (sslContext != null) {
                try {
                    final X509TrustManager X509TrustManager = defaultTrustManager();
                    sslContext.init(null, new TrustManager[]{X509TrustManager},
                            new SecureRandom());
                    builder.a(sslContext.getSocketFactory(), X509TrustManager);
                } catch (GeneralSecurityException e) {
                    a_2.c.b(e);
                }
            }
            // 证书
            builder.a(SslUtils.hostnameVerifier);
            LogInterceptor logInterceptor = new LogInterceptor();
            // 日志
            builder.a(logInterceptor);

            // 设置统一的请求头部参数
            builder.a(chain -> {
                String url = ((l.i0.f.f_2) chain).f_4.a.i;
                // requests to the Tianditu map service go out without the app headers
                boolean addHeaders = !(url != null && url.startsWith("http://api.tianditu.gov.cn/"));
                a0.a_2 builder1 = ((l.i0.f.f_2) chain).f_4.c();
                if (addHeaders) {
                    spm = ConfigStore.getInstance(context);
                    String tokenId = spm.getString("token");
                    builder1.c.a("Content-Type", "application/json;charset=UTF-8");
                    builder1.c.a("Connection", "keep-alive");
                    builder1.c.a("Accept", "*/*");
                    builder1.c.a("Cookie", "setUris cookies here");
                    if (tokenId == null || tokenId.length() < 16) {
                        tokenId = "";
                    }
                    builder1.c.a("token", tokenId);
                }
                try {
                    l.i0.f.f_2 realChain = (l.i0.f.f_2) chain;
                    c0 response = realChain.a(builder1.a(), realChain.b, realChain.c, realChain.d);
                    if (response.c == 401 || response.c == 402) {
                        Intent intent = new Intent("ACTION_TOKEN_INVALID");
                        intent.putExtra("code", response.c);
                        spm.put("TOKEN_ACTION_INVALID", false);
                        context.sendBroadcast(intent);
                    }
                    return response;
                } catch (Exception e) {
                    a_2.c.b(e);
                    return null;
                }
            });
            okHttpClient = new x(builder);
        }
        return okHttpClient;
    }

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

    public static String bodyToString(a0 request) {
        a0 copy = request.c().a();
        f_2 buffer = new f_2();
        try {
            if (copy.d != null) copy.d.writeTo(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.d();
    }

}
