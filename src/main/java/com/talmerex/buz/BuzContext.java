/*
 * Holds the process-wide Application reference and builds the shared HTTP stack from it. init
 * stores the Application, initializes BuzPreferenceHelper, then configures OkGo with an
 * OkHttpClient. That client carries body-level request logging, 15-second read, write and connect
 * timeouts, a database-backed cookie jar and the SSL socket factory from HttpsUtils. context()
 * returns the stored Application to other code and refuses to run before init.
 */
package com.talmerex.buz;

import android.app.Application;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.cache.CacheMode;
import com.talmerex.buz.okgo.cookie.CookieJarImpl;
import com.talmerex.buz.okgo.cookie.store.DBCookieStore;
import com.talmerex.buz.okgo.https.HttpsUtils;
import com.talmerex.buz.okgo.interceptor.HttpLoggingInterceptor;
import com.talmerex.buz.okgo.model.HttpHeaders;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.utils.BuzPreferenceHelper;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class BuzContext {
    public static Application mContext;

    /**
     * Throws IllegalStateException instead of returning null, so any caller that runs before init
     * fails at that point.
     */
    public static Application context(){
        if (mContext==null){
            throw new IllegalStateException("Please init before calling this");
        }
        return mContext;
    }

    public static synchronized void init(Application context){
        // Must be assigned first, because BuzPreferenceHelper.init and initOkGo both read
        // mContext, and DBCookieStore and OkGo.init would otherwise receive null.
        mContext=context;
        BuzPreferenceHelper.init(mContext);
        initOkGo();
    }

    /**
     * Public, but it relies on mContext already being set by init.
     */
    public static void initOkGo(){
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);            //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);


        //3 个超时时间
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.writeTimeout(15L, TimeUnit.SECONDS);
        builder.connectTimeout(15L, TimeUnit.SECONDS);

        //cookie
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(mContext)));

        //https相关
        HttpsUtils.SSLParams sslParams3 = HttpsUtils.getSslSocketFactory();
        builder.sslSocketFactory(sslParams3.sSLSocketFactory, sslParams3.trustManager);
        OkGo.getInstance().init(mContext)                          //初始化
                .setOkHttpClient(builder.build())               //设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE) //全局统一缓存模式
                .setCacheTime(-1L) //全局统一缓存时间
                .setRetryCount(3)//全局统一超时重连次数
                .addCommonHeaders(headers)//全局公共头
                .addCommonParams(params);//全局公共参数
    }
}
