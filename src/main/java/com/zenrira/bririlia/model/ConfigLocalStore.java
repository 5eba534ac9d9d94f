/*
 * Keeps local settings as strings: a base address, address and port values named for the API,
 * MQTT, H5 and IM servers, and a latitude and longitude. Each field is public with plain
 * accessors, and no value is parsed or validated.
 */
package com.zenrira.bririlia.model;

/**
 * 配置文件内容
 */
public class ConfigLocalStore extends BaseBean {
    //基础地址
    public String baseIp;
    /**
     * The field and its accessors share the spelling apiSever, so any lookup by property name must
     * use that exact spelling.
     */
    public String apiSeverIpPort;  //数据服务端口
    public String mqttServerIpPort;
    public String h5ServerIpPort;
    public String imServerIpPort;
    /**
     * Latitude and longitude are kept as text, so callers must parse them into numbers before any
     * arithmetic and must handle null or malformed values.
     */
    public String lat;    //纬度
    public String lng;  //经度

    public String getApiSeverIpPort() {
        return apiSeverIpPort;
    }

    public String getBaseIp() {
        return baseIp;
    }

    public String getH5ServerIpPort() {
        return h5ServerIpPort;
    }

    public String getImServerIpPort() {
        return imServerIpPort;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMqttServerIpPort() {
        return mqttServerIpPort;
    }

    public void setApiSeverIpPort(String apiSeverIpPort) {
        this.apiSeverIpPort = apiSeverIpPort;
    }

    public void setBaseIp(String baseIp) {
        this.baseIp = baseIp;
    }

    public void setH5ServerIpPort(String h5ServerIpPort) {
        this.h5ServerIpPort = h5ServerIpPort;
    }

    public void setImServerIpPort(String imServerIpPort) {
        this.imServerIpPort = imServerIpPort;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMqttServerIpPort(String mqttServerIpPort) {
        this.mqttServerIpPort = mqttServerIpPort;
    }
}
