/*
 * Holds server addresses and ports in mutable static fields that other code reads through the
 * getters. resetUrl rebuilds them from the configuration service and the HTTP client's runtime
 * config, in this order: it reads the server ip and port, then picks the HTTP port, then rewrites
 * mBaseUrl and mVfsServer, then copies the SIP ip and port, and last it stores a STUN port and
 * commits. Until resetUrl or setBaseUrl runs, mBaseUrl comes from the bririlia.server system
 * property or its built-in default.
 */
package com.bravotro.common.core.integration;

import android.os.Environment;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IKeep;
import com.bravotro.common.core.model.NgnRuntimeConfig;
import com.bravotro.common.core.services.INgnConfigurationService;
import com.bravotro.common.core.utils.NgnConfigurationEntry;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.io.File;

public class ApiConstants implements IKeep {
    public static String TAG = "Rds_TAG";
    /** -Dbririlia.server (the app's stand-in server setting, as Urls reads it) replaces the address below. */
    public static String mBaseUrl = System.getProperty("bririlia.server", "http://192.168.1.209:8001/");
    /**
     * Null until resetUrl runs with a non-empty server port.
     */
    public static String mVfsServer;
    public static String mServerIp;
    public static String mServerPort;
    public static String mSipServerIp;
    public static String mSipServerPort;
    public static String mSipDomain;
    public static boolean mImControlInfo = true;
    public static boolean mVideoControlInfo = true;
    public static String DEFAULT_HTTP_PORT = "8001";
    /**
     * Stays empty until resetUrl finds a non-empty HTTP port in the runtime config; only then is
     * it copied from that config as is.
     */
    public static String   HTTPS_PORT = "";


    /**
     * 数据库name
     */
    public static final String DB_NAME = "rztuser_db";
    /**
     * Built once when the class loads, as the external storage directory followed by Android/data.
     */
    public static final String filePath = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data";
    public static final String fileName = "rds_config.json";


    public static String getBaseUrl(){
        return mBaseUrl;
    }

    public static String getServerIp(){
        return mServerIp;
    }

    /**
     * Returns 0 for a null or empty port. Other text goes to Integer.parseInt: "5060" gives 5060,
     * while "abc" throws NumberFormatException.
     */
    public static int getSipServerPort(){
        if(!NgnStringUtils.isNullOrEmpty(mSipServerPort)){
            return Integer.parseInt(mSipServerPort);
        }else{
            return 0;
        }
    }

    public static String getSipServerIp(){
        return mSipServerIp;
    }

    public static String getVfsServer(){
        return mVfsServer;
    }

    //根据配置重置服务地址
    public static void resetUrl() {
        INgnConfigurationService service = RdsContext.getConfigurationService();
        mServerIp = service.getString("key_server_ip","");
        mServerPort = service.getString("key_server_port","");
        NgnRuntimeConfig loginurl = RdsContext.getHttpClientService().loadRuntimeConfig();

        // The default 8001 is kept unless the runtime config exists and has a non-empty HTTP port;
        // the HTTPS port is taken only in that same case.
        String httpPort = DEFAULT_HTTP_PORT;
        if(loginurl != null){
            if(!NgnStringUtils.isNullOrEmpty(loginurl.getHttp_port())){
                httpPort = loginurl.getHttp_port();
                HTTPS_PORT = loginurl.getHttps_port();
                RdsContext.logger().error("httpPort="+httpPort);
            }
        }
        if(!NgnStringUtils.isNullOrEmpty(mServerPort)){
            mBaseUrl = "http://"+mServerIp+":"+httpPort +"/";
            // VFS always uses https on port 6443. If the server port is empty, the previous
            // mBaseUrl and mVfsServer are kept.
            mVfsServer = "https://"+mServerIp+":6443/";//vfs 是走https
        }
        RdsContext.logger().error("mBaseUrl="+mBaseUrl);

        // The SIP ip reads the same key_server_ip key as mServerIp.
        mSipServerIp = service.getString("key_server_ip","");
        mSipServerPort = service.getString("key_sip_port","");

        // The STUN port falls back to 3478 when the runtime config is missing, its turn port is
        // empty or not numeric, or the value lies outside 1 to 65535. For example, "3479" stores
        // 3479 and "70000" stores 3478.
        if(loginurl != null && !NgnStringUtils.isNullOrEmpty(loginurl.getTurn_port()) && NgnStringUtils.isNumeric(loginurl.getTurn_port())){
            int stunPort = Integer.parseInt(loginurl.getTurn_port());
            if(stunPort >= 1 && stunPort <= 65535){
                RdsContext.getConfigurationService().putInt(NgnConfigurationEntry.NATT_STUN_PORT, stunPort);
            }else{
                RdsContext.getConfigurationService().putInt(NgnConfigurationEntry.NATT_STUN_PORT, 3478);
            }
        }else{
            RdsContext.getConfigurationService().putInt(NgnConfigurationEntry.NATT_STUN_PORT, 3478);
        }

        // Reached on every path, after the STUN port has been put.
        RdsContext.getConfigurationService().commit();

    }

    /**
     * Replaces mBaseUrl directly. A later resetUrl with a non-empty server port overwrites it
     * again.
     */
    public static void setBaseUrl(String baseUrl){
        mBaseUrl = baseUrl;
    }
}
