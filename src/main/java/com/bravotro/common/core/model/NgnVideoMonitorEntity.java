/*
 * Holds the description of one video device as text fields plus an integer type, with a getter and
 * setter for each field. Identity rests only on deviceID: equals and hashCode read nothing else,
 * so two records for the same device compare equal whatever their other fields hold. isOnline
 * derives presence from the status text. Coordinates, port and similar values stay strings, so a
 * caller must parse them and cope with null.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.Objects;

public class NgnVideoMonitorEntity {
    public String address;
    public String businessGroupID;
    public String certNum;
    public String certifiable;
    public String civilCode;
    /**
     * The only field that equals and hashCode read; entries with the same deviceID but different
     * id or name are equal.
     */
    public String deviceID;
    public String endTime;
    public String errCode;
    public String id;
    public String ipaddress;
    /**
     * Text, not numbers; a latitude like "30.5" must be parsed with Double.parseDouble, which
     * throws on null or non-numeric text.
     */
    public String latitude;
    public String longitude;
    public String manufacturer;
    public String model;
    public String name;
    public String owner;
    public String parentDirectoryId;
    public String parentID;
    public String parental;
    public String password;
    public String port;
    public String registerWay;
    public String safetyWay;
    public String secrecy;
    /**
     * Read by isOnline, which counts "ON" as online and a value such as "OFF" as offline.
     */
    public String status;
    public String topDeviceID;
    public int type;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null || obj.getClass() != NgnVideoMonitorEntity.class) {
            return false;
        }
        NgnVideoMonitorEntity entity = (NgnVideoMonitorEntity) obj;
        // Objects.equals treats two null deviceIDs as equal, unlike NgnUserEntity, which never
        // matches an empty id.
        return Objects.equals(deviceID, entity.deviceID);
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessGroupID() {
        return businessGroupID;
    }

    public String getCertNum() {
        return certNum;
    }

    public String getCertifiable() {
        return certifiable;
    }

    public String getCivilCode() {
        return civilCode;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getId() {
        return id;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getParentDirectoryId() {
        return parentDirectoryId;
    }

    public String getParentID() {
        return parentID;
    }

    public String getParental() {
        return parental;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    public String getRegisterWay() {
        return registerWay;
    }

    public String getSafetyWay() {
        return safetyWay;
    }

    public String getSecrecy() {
        return secrecy;
    }

    public String getStatus() {
        return status;
    }

    public String getTopDeviceID() {
        return topDeviceID;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps deviceID in an array, giving 31 plus its hash code, or 31 when
        // deviceID is null; it agrees with equals because both use only deviceID.
        return Objects.hash(deviceID);
    }

    public boolean isOnline() {
        return NgnStringUtils.equals(status, "ON");
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessGroupID(String businessGroupID) {
        this.businessGroupID = businessGroupID;
    }

    public void setCertNum(String certNum) {
        this.certNum = certNum;
    }

    public void setCertifiable(String certifiable) {
        this.certifiable = certifiable;
    }

    public void setCivilCode(String civilCode) {
        this.civilCode = civilCode;
    }

    /**
     * Changing deviceID changes equality and the hash, so an entity used as a HashMap key or
     * HashSet member should not have it changed while stored.
     */
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setParentDirectoryId(String parentDirectoryId) {
        this.parentDirectoryId = parentDirectoryId;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setParental(String parental) {
        this.parental = parental;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setRegisterWay(String registerWay) {
        this.registerWay = registerWay;
    }

    public void setSafetyWay(String safetyWay) {
        this.safetyWay = safetyWay;
    }

    public void setSecrecy(String secrecy) {
        this.secrecy = secrecy;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTopDeviceID(String topDeviceID) {
        this.topDeviceID = topDeviceID;
    }

    public void setType(int type) {
        this.type = type;
    }
}
