/*
 * Holds one worker's map entry: identity and contact strings, a position kept as text, an update
 * time and an online flag.
 */
package com.zenrira.bririlia.model;

/**
 * A grid worker on the map: name, post, phone, position, last update, online state.
 */
public class MapWorker extends BaseBean {
    public String id;
    public String realName;
    public String postName;
    public String phone;
    /**
     * Latitude and longitude are strings, so drawing them needs Double.parseDouble, which throws
     * on null and on an empty string.
     */
    public String latitude;
    public String longitude;
    /**
     * updateTime is text and is not parsed here.
     */
    public String updateTime;
    /**
     * The getter is isIsOnline, built from the field name isOnline; an absent value reads as
     * offline since a boolean defaults to false.
     */
    public boolean isOnline;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getPostName() {
        return postName;
    }

    public String getPhone() {
        return phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }
}
