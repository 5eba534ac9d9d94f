/*
 * Holds one address search result as public text fields read and written through plain accessors,
 * except for the coordinate pair. Coordinates are kept as a "first,second" string: setLonlat swaps
 * the pair on write, and getLonlat and getLonlatDb swap on read whenever the first number is below
 * 100. For example, "23.1,113.2" is stored and read as "113.2,23.1". Both setLonlatPoint overloads
 * fill lonlatDb from lonlat, so lonlat must be set before calling them; the Point overload then
 * overwrites lonlat with the point's X and Y.
 */
package com.zenrira.bririlia.model;

import com.esri.arcgisruntime.geometry.Point;

public class TdtSearchAddress extends BaseBean  {

    public String address;
    public String buildId;
    public String buildName;
    public String distance;
    public String hotPointID;
    public String houseId;
    public String houseNumber;
    public String id;
    /**
     * Public, so a direct write skips the swap done by setLonlat; getLonlat still swaps on read.
     */
    public String lonlat;
    public String lonlatDb;
    public String name;
    public String phone;
    public String poiType;
    public String source;
    public String street;


    public String getAddress() {
        return address;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getDistance() {
        return distance;
    }

    public String getHotPointID() {
        return hotPointID;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getId() {
        return id;
    }

    /**
     * Reading leaves the field as is. When the first number is below 100 the swapped pair is
     * returned, e.g. "23.1,113.2" gives "113.2,23.1". A null value, one without a comma, or one
     * with a non-numeric first part is returned unchanged because the exception is swallowed.
     */
    public String getLonlat() {

        try {
            String[] split = lonlat.split(",");

            String lon = split[0];
            String lat = split[1];

            double aDouble = Double.parseDouble(lon);

            if(aDouble < 100){
                return lat+","+lon;
            }

        }catch (Exception ignored){}

        return lonlat;
    }

    /**
     * Same rule as getLonlat. setLonlatDb stores its input as given, so this read is where
     * lonlatDb is returned reordered; the field itself is left as stored.
     */
    public String getLonlatDb() {

        try {
            String[] split = lonlatDb.split(",");

            String lon = split[0];
            String lat = split[1];

            double aDouble = Double.parseDouble(lon);

            if(aDouble < 100){
                return lat+","+lon;
            }

        }catch (Exception ignored){}

        return lonlatDb;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoiType() {
        return poiType;
    }

    public String getSource() {
        return source;
    }

    public String getStreet() {
        return street;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public void setBuildId(String value) {
        this.buildId = value;
    }

    public void setBuildName(String value) {
        this.buildName = value;
    }

    public void setDistance(String value) {
        this.distance = value;
    }

    public void setHotPointID(String value) {
        this.hotPointID = value;
    }

    public void setHouseId(String value) {
        this.houseId = value;
    }

    public void setHouseNumber(String value) {
        this.houseNumber = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    /**
     * Only the first two comma parts survive a swap, so "23,113,5" is stored as "113,23". A first
     * part of 100 or more, a null, a single part or a non-numeric first part is stored as given.
     */
    public void setLonlat(String value) {

        try {
            String[] split = value.split(",");

            String lon = split[0];
            String lat = split[1];

            double aDouble = Double.parseDouble(lon);

            if(aDouble < 100){
                value = lat+","+lon;
            }

        }catch (Exception ignored){}

        this.lonlat = value;
    }

    public void setLonlatDb(String lonlatDb) {
        this.lonlatDb = lonlatDb;
    }

    // 设置为数据库的经纬度
    public void setLonlatPoint() {
        // Copies the stored field, not the getLonlat result.
        lonlatDb = lonlat;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public void setPoiType(String value) {
        this.poiType = value;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public void setStreet(String value) {
        this.street = value;
    }

    public void setLonlatPoint(Point dbPoint) {
        // A null point changes neither field.
        if(dbPoint == null) return;
        // Must come before the next line so that lonlatDb receives the previous lonlat rather than
        // the point.
        lonlatDb = lonlat;
        // No swap happens here: X is written first, so an X below 100 comes back from getLonlat as
        // Y,X.
        lonlat = String.format("%s,%s",dbPoint.getX(),dbPoint.getY());
    }
}
