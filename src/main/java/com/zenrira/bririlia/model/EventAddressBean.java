/*
 * Keeps one nearby-address result as three strings, with accessors over public fields.
 */
package com.zenrira.bririlia.model;

/**
 * An address found near the event: name, address, distance text.
 */
public class EventAddressBean extends BaseBean {
    public String name;
    public String address;
    /**
     * The distance is display text, not a number, so comparing distances needs parsing first.
     */
    public String distance;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
