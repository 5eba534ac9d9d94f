/*
 * Carries one report address: grid, district, street and community ids, house, building and room
 * parts, full and short address text, the x and y values, a guid and a building name. Several
 * fields use snake_case while their accessors use camelCase, and every method only reads or writes
 * one field.
 */
package com.zenrira.bririlia.model;

public class ReportAddressBean extends BaseBean {

    public String id;
    /**
     * Its accessors are getGridId and setGridId, so they don't match the field name. Renaming the
     * field leaves accessor callers unaffected but breaks any code that reads the public field
     * directly.
     */
    public String grid_id;
    public String grid_name;
    /**
     * Two accessor pairs, getDistrictId/setDistrictId and getDistrict_id/setDistrict_id, read and
     * write this same field, so a value set through either one shows through both.
     */
    public String district_id;
    public String street;
    public String street_id;
    public String community_id;
    public String housenum;
    public String buildingNum;
    public String room;
    public String fulladdress;
    public String address;
    /**
     * Stored and returned by getX and getY as plain strings, as is y; this class does no parsing
     * or checking of their content.
     */
    public String x;
    public String y;
    public String guid;
    public String buildingname;


    public String getAddress() {
        return address;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public String getCommunityId() {
        return community_id;
    }

    public String getDistrictId() {
        return district_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public String getGridId() {
        return grid_id;
    }

    public String getGridName() {
        return grid_name;
    }

    public String getGuid() {
        return guid;
    }

    public String getHousenum() {
        return housenum;
    }

    public String getId() {
        return id;
    }

    public String getRoom() {
        return room;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetId() {
        return street_id;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public void setBuildingname(String buildingname) {
        this.buildingname = buildingname;
    }

    public void setCommunityId(String community_id) {
        this.community_id = community_id;
    }

    public void setDistrictId(String district_id) {
        this.district_id = district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setFulladdress(String fulladdress) {
        this.fulladdress = fulladdress;
    }

    public void setGridId(String grid_id) {
        this.grid_id = grid_id;
    }

    public void setGridName(String grid_name) {
        this.grid_name = grid_name;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHousenum(String housenum) {
        this.housenum = housenum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetId(String street_id) {
        this.street_id = street_id;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }


}
