/*
 * Holds one trace point with coordinates and time all kept as strings, so callers must parse
 * latitude and longitude before using them as numbers; there is no validation or logic here.
 */
package com.zenrira.bririlia.model;

/**
 * A point of the worker's trace: latitude, longitude, time.
 */
public class TracePoint extends BaseBean {
    public String latitude;
    public String longitude;
    public String createTime;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
