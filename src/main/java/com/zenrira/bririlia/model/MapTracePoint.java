/*
 * Holds one trace point: a creation time, a user id, and two latitude/longitude pairs under the fs
 * and gb prefixes, all as strings. Nothing converts between the two pairs or checks that they
 * agree, so each pair holds only what its own setters stored. Any value never set stays null.
 */
package com.zenrira.bririlia.model;

public class MapTracePoint extends BaseBean{

    public String createTime;
    /**
     * Coordinates are text, so callers must parse them and handle null or malformed values before
     * using them as numbers.
     */
    public String fsLatitude;
    public String fsLongitude;
    public String gbLatitude;
    public String gbLongitude;
    public String userId;

    public String getCreateTime() {
        return createTime;
    }

    public String getFsLatitude() {
        return fsLatitude;
    }

    public String getFsLongitude() {
        return fsLongitude;
    }

    public String getGbLatitude() {
        return gbLatitude;
    }

    public String getGbLongitude() {
        return gbLongitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFsLatitude(String fsLatitude) {
        this.fsLatitude = fsLatitude;
    }

    public void setFsLongitude(String fsLongitude) {
        this.fsLongitude = fsLongitude;
    }

    public void setGbLatitude(String gbLatitude) {
        this.gbLatitude = gbLatitude;
    }

    public void setGbLongitude(String gbLongitude) {
        this.gbLongitude = gbLongitude;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
