/*
 * Holds the server addresses and position the app uses, built once on first request. getInstance
 * fills the defaults through getMetaData, overlays the values stored under "CONFIG_INFO" through
 * refreshLocalData, and only then publishes the object. Both fill methods are public, so a caller
 * can reset to defaults or reread the store later. refreshLocalData alone never restores a default
 * for a field that is already overridden.
 */
package com.zenrira.bririlia.common;

import app.util.ConfigStore;

import com.zenrira.bririlia.model.ConfigLocalStore;

/**
 * The server settings in force: the given defaults (getMetaData), overridden by what the config
 * screen stored under "CONFIG_INFO" (refreshLocalData).
 */
public class ConfigInfo {
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully filled
     * object.
     */
    public static volatile ConfigInfo instance;

    public String baseServerIp;
    public String apiSeverIpPort;
    public String h5ServerIpPort;
    public String imServerIpPort;
    public String mqttServerIpPort;
    public String lat;
    public String lng;

    public static ConfigInfo getInstance() {
        if (instance == null) {
            synchronized (ConfigInfo.class) {
                if (instance == null) {
                    // The object is filled in a local and assigned last, so no thread sees it
                    // between the defaults and the stored values.
                    ConfigInfo info = new ConfigInfo();
                    info.getMetaData();
                    info.refreshLocalData();
                    instance = info;
                }
            }
        }
        return instance;
    }

    /** Sets every value back to the given defaults. */
    public void getMetaData() {
        baseServerIp = Urls.BASE_IP;
        apiSeverIpPort = Urls.BASE_IP + ":" + Urls.BASE_PORT;
        // The h5 and MQTT ports are fixed on the base IP. Only the API port comes from
        // Urls.BASE_PORT.
        h5ServerIpPort = Urls.BASE_IP + ":10030";
        imServerIpPort = Urls.getImServerIpPort();
        mqttServerIpPort = Urls.BASE_IP + ":1883";
        lat = null;
        lng = null;
    }

    /** Takes the values the config screen stored; an unset one keeps its current value. */
    public void refreshLocalData() {
        BaseApplication app = BaseApplication.getInstance();
        // Before the application has set its instance, nothing is read and the defaults stay.
        // getInstance still caches that object.
        if (app == null) {
            return;
        }
        ConfigLocalStore store = ConfigStore.getInstance(app).get("CONFIG_INFO", ConfigLocalStore.class);
        if (store == null) {
            return;
        }
        // Only null skips a value; a stored empty string replaces the current one.
        if (store.getBaseIp() != null) baseServerIp = store.getBaseIp();
        if (store.getApiSeverIpPort() != null) apiSeverIpPort = store.getApiSeverIpPort();
        if (store.getH5ServerIpPort() != null) h5ServerIpPort = store.getH5ServerIpPort();
        if (store.getImServerIpPort() != null) imServerIpPort = store.getImServerIpPort();
        if (store.getMqttServerIpPort() != null) mqttServerIpPort = store.getMqttServerIpPort();
        if (store.getLat() != null) lat = store.getLat();
        if (store.getLng() != null) lng = store.getLng();
    }

    public String getBaseServerIp() {
        return baseServerIp;
    }

    public String getApiSeverIpPort() {
        return apiSeverIpPort;
    }

    public String getH5ServerIpPort() {
        return h5ServerIpPort;
    }

    public String getImServerIpPort() {
        return imServerIpPort;
    }

    public String getMqttServerIpPort() {
        return mqttServerIpPort;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
