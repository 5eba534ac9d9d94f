/*
 * Holds one map place's descriptive strings, an int completeness flag and its x and y position as
 * doubles, all as public fields with accessors.
 */
package com.zenrira.bririlia.model;

/**
 * A place on the map (a company or a house): id, name, type, address, whether its information is complete, position.
 */
public class MapPlace extends BaseBean {
    public String id;
    public String placeName;
    public String placeType;
    public String address;
    /**
     * An int defaults to 0 when the field is absent, so a missing flag reads like an explicit 0.
     */
    public int isPerfect;
    /**
     * x and y default to 0.0, so an unset position lands at coordinate (0, 0) rather than failing.
     */
    public double x;
    public double y;

    public String getId() {
        return id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceType() {
        return placeType;
    }

    public String getAddress() {
        return address;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
