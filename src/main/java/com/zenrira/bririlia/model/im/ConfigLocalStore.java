/*
 * Keeps several server endpoint strings and a latitude/longitude pair in one bean, holding what
 * its own comment calls the global values. Values are kept as given: no address is split into host
 * and port, and no coordinate is parsed into a number.
 */
package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.BaseBean;

public class ConfigLocalStore  extends BaseBean {

    //存储的全局的变量
    public String apiSeverIpPort;
    public String h5ServerIpPort;
    public String imServerIpPort;
    public String mqttServerIpPort;
    /**
     * lat and lng are strings, so callers must parse them before doing arithmetic; an empty or
     * null value reaches them unchanged.
     */
    public String lat;
    public String lng;

    public String getApiSeverIpPort() {
        return apiSeverIpPort;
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
