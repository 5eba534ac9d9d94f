/*
 * Receives one record of a conditional query result: address, building, room, grid and area ids,
 * certificate fields, coordinates as text, creator and time fields, later some company fields, and
 * a selection flag. Three id fields are typed Object. Two fields take JSON keys that begin with @
 * through Gson's SerializedName. All fields are public with getters and setters, and no value is
 * derived or checked.
 */
package com.zenrira.bririlia.model;

import com.google.gson.annotations.SerializedName;

/**
 * 进行条件查询,返回的数据格式
 */
public class DataByConditionBean extends BaseBean {

    /**
     * Fields like this one are String, so a JSON number arrives through Gson as its text and must
     * be parsed before it is used as a number.
     */
    public String floor;

    public String id;

    /**
     * is_check is text, not a boolean, so callers compare its string value rather than testing it
     * as true or false.
     */
    public String is_check;

    /**
     * house_id, grid_id and building_id are Object so they can hold whatever JSON kind arrives.
     * With Gson's default handling that is a String, a Double for a number, a map for an object, a
     * list, or null, so callers must check the runtime type before casting.
     */
    public Object house_id;

    public String type;

    /**
     * x and y, like fs_x and fs_y, are plain strings, and nothing here converts or validates them.
     */
    public String y;

    public String address;

    public String cert;

    public String buildingname;

    public String grid_name;

    public String header_cert_type;

    public String street_id;

    public String geo_length;

    /**
     * Times such as create_time, update_time and setup_date stay unparsed strings, in whatever
     * format the server sends.
     */
    public String create_time;

    public String name;

    public String header_cert;

    public String cert_type;

    public String city_id;

    public String community_id;

    public String room;

    /**
     * Typed Object like house_id, so a numeric grid_id comes back as a Double; an id of 12 is seen
     * as 12.0, and String.valueOf on it gives 12.0, not 12.
     */
    public Object grid_id;

    public String roadandlanes;

    public String village;

    public String address_id;

    public String district_id;

    public String updater;

    public String x;

    public String creator;

    public String fs_x;

    public Object building_id;


    @SerializedName("@timestamp")
    public String timestamp;

    @SerializedName("@version")
    public String version;

    /**
     * Spelled fulladress in the field and its accessors, so Gson fills it only from a JSON key
     * with that spelling.
     */
    public String fulladress; //完整地址

    public String qr_info;

    public String setup_date;

    public String group_type;

    public String tag;

    public String fs_y;

    public String getFloor() {
        return floor;
    }

    public String getId() {
        return id;
    }

    public String getIs_check() {
        return is_check;
    }

    public Object getHouse_id() {
        return house_id;
    }

    public String getType() {
        return type;
    }

    public String getY() {
        return y;
    }

    public String getAddress() {
        return address;
    }

    public String getCert() {
        return cert;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public String getGrid_name() {
        return grid_name;
    }

    public String getHeader_cert_type() {
        return header_cert_type;
    }

    public String getStreet_id() {
        return street_id;
    }

    public String getGeo_length() {
        return geo_length;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getName() {
        return name;
    }

    public String getHeader_cert() {
        return header_cert;
    }

    public String getCert_type() {
        return cert_type;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public String getRoom() {
        return room;
    }

    public Object getGrid_id() {
        return grid_id;
    }

    public String getRoadandlanes() {
        return roadandlanes;
    }

    public String getVillage() {
        return village;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getUpdater() {
        return updater;
    }

    public String getX() {
        return x;
    }

    public String getCreator() {
        return creator;
    }

    public String getFs_x() {
        return fs_x;
    }

    public Object getBuilding_id() {
        return building_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public String getFulladress() {
        return fulladress;
    }

    public String getQr_info() {
        return qr_info;
    }

    public String getSetup_date() {
        return setup_date;
    }

    public String getGroup_type() {
        return group_type;
    }

    public String getTag() {
        return tag;
    }

    public String getFs_y() {
        return fs_y;
    }

    /**
     * The company getters sit here while their fields are declared near the end; Java allows this
     * order within a class body.
     */
    public String getUpdate_time() {
        return update_time;
    }

    public String getRegis_capital() {
        return regis_capital;
    }

    public String getIndustry_type() {
        return industry_type;
    }

    public String getEconomic_type() {
        return economic_type;
    }

    public String getBusiness_limit() {
        return business_limit;
    }

    public String getCerdit_code() {
        return cerdit_code;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public void setHouse_id(Object house_id) {
        this.house_id = house_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setBuildingname(String buildingname) {
        this.buildingname = buildingname;
    }

    public void setGrid_name(String grid_name) {
        this.grid_name = grid_name;
    }

    public void setHeader_cert_type(String header_cert_type) {
        this.header_cert_type = header_cert_type;
    }

    public void setStreet_id(String street_id) {
        this.street_id = street_id;
    }

    public void setGeo_length(String geo_length) {
        this.geo_length = geo_length;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeader_cert(String header_cert) {
        this.header_cert = header_cert;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setGrid_id(Object grid_id) {
        this.grid_id = grid_id;
    }

    public void setRoadandlanes(String roadandlanes) {
        this.roadandlanes = roadandlanes;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setFs_x(String fs_x) {
        this.fs_x = fs_x;
    }

    /**
     * Accepts any Object, so callers may store a String or a number here, and readers must handle
     * both.
     */
    public void setBuilding_id(Object building_id) {
        this.building_id = building_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version1) {
        this.version = version1;
    }

    public void setFulladress(String fulladress) {
        this.fulladress = fulladress;
    }

    public void setQr_info(String qr_info) {
        this.qr_info = qr_info;
    }

    public void setSetup_date(String setup_date) {
        this.setup_date = setup_date;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFs_y(String fs_y) {
        this.fs_y = fs_y;
    }

    //企业
    public String update_time;

    /**
     * Company fields are declared after the other setters but deserialize the same way, and each
     * stays null when its key is absent.
     */
    public String regis_capital;

    public String industry_type;

    public String economic_type;

    public String business_limit;

    /**
     * Spelled cerdit_code in the field and its accessors, so it fills only from a JSON key with
     * that exact spelling.
     */
    public String cerdit_code;

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setRegis_capital(String regis_capital) {
        this.regis_capital = regis_capital;
    }

    public void setIndustry_type(String industry_type) {
        this.industry_type = industry_type;
    }

    public void setEconomic_type(String economic_type) {
        this.economic_type = economic_type;
    }

    public void setBusiness_limit(String business_limit) {
        this.business_limit = business_limit;
    }

    public void setCerdit_code(String cerdit_code) {
        this.cerdit_code = cerdit_code;
    }

    /**
     * A selection flag kept with the record. It defaults to false, and as a non-transient field
     * Gson also reads and writes it under the name isChoose.
     */
    public boolean isChoose;

    public void setChoose(boolean choose) {
        isChoose = choose;
    }


}
