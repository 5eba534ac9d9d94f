/*
 * Holds one alarm record as a flat set of public fields, each paired with a getter and setter that
 * read or write it with no checks or conversion. Because the fields are public, direct access and
 * the accessors touch the same state and can be mixed freely. Coordinates, times and scores are
 * kept as strings exactly as supplied, while type, level and message kind are ints, so callers
 * parse or map them themselves. Code and display-name pairs such as alarmType and alarmTypeName
 * are stored independently, and nothing in the class keeps them consistent with each other.
 */
package com.zenrira.bririlia.model;

public class AlarmInfoBean extends BaseBean {
    /**
     * 主键id
     */
    public String id;

    /**
     * 截图Url
     */
    public String captureUrl;

    /**
     * 纬度
     */
    public String lat;

    /**
     * 告警地址
     */
    public String alarmAddress;

    /**
     * Free text about how the alarm was handled; it is not tied to disposeStatus, so a record can
     * carry text while that flag is still false.
     */
    public String disposalInfo;
    /**
     * Numeric alarm category; an unset value reads as 0, which cannot be told apart from an
     * explicit 0.
     */
    public int alarmType;
    public String alarmSource;
    /**
     * Display counterpart of alarmSource, set separately and never derived from it here.
     */
    public String alarmSourceName;
    /**
     * Kept as text with no enforced format, so sorting or comparing alarms by time needs the
     * caller to parse it first.
     */
    public String alarmTime; //告警时间
    public String placeName;
    /**
     * Its accessors are isIsTimeout and setIsTimeout, built from the whole field name including
     * its prefix, unlike the three status flags below whose accessors drop the field's wording as
     * is.
     */
    public boolean isTimeout;

    public String objName;
    /**
     * Paired with lat; both are strings, so a blank or malformed value only surfaces when a caller
     * parses it.
     */
    public String lng;
    public String lastModifiedDate;
    public String deviceCode;
    /**
     * Like alarmType, an int that defaults to 0 when the source never sets it.
     */
    public int alarmLevel;
    public String disposalWay;
    /**
     * Display text for alarmType, stored on its own; changing one does not update the other.
     */
    public String alarmTypeName;
    /**
     * Int that defaults to 0, so an unset message kind and an explicit 0 look the same.
     */
    public int messageType;
    /**
     * Held as a string, so any numeric comparison or threshold must parse it and handle blank or
     * non-numeric input.
     */
    public String simScore;
    public String objIdentNo;
    public String placeType;
    public String carType;
    public String objFaceId;
    /**
     * Kept as a plain string alongside faceCardUrl; the two are independent and either, both or
     * neither may be set.
     */
    public String faceCardBaseStr;
    public String faceCardUrl;
    public String alarmInfo;
    public String personType;
    public String deviceName;
    /**
     * The three status flags start false and are read through isX and setX accessors; an unset
     * flag and an explicit false are indistinguishable.
     */
    public boolean disposeStatus;
    public boolean signStatus;
    public boolean sendStatus;

    /**
     * Assigns nothing, so a fresh instance has every reference field null, every int 0 and every
     * flag false until filled in.
     */
    public AlarmInfoBean() {
    }

    public boolean isDisposeStatus() {
        return disposeStatus;
    }

    public void setDisposeStatus(boolean disposeStatus) {
        this.disposeStatus = disposeStatus;
    }

    public boolean isSignStatus() {
        return signStatus;
    }

    public void setSignStatus(boolean signStatus) {
        this.signStatus = signStatus;
    }

    public boolean isSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(boolean sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getFaceCardUrl() {
        return faceCardUrl;
    }

    public void setFaceCardUrl(String faceCardUrl) {
        this.faceCardUrl = faceCardUrl;
    }

    public String getFaceCardBaseStr() {
        return faceCardBaseStr;
    }

    public void setFaceCardBaseStr(String faceCardBaseStr) {
        this.faceCardBaseStr = faceCardBaseStr;
    }

    public String getObjIdentNo() {
        return objIdentNo;
    }

    public void setObjIdentNo(String objIdentNo) {
        this.objIdentNo = objIdentNo;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getCaptureUrl() {
        return captureUrl;
    }

    public void setCaptureUrl(String captureUrl) {
        this.captureUrl = captureUrl;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getAlarmAddress() {
        return alarmAddress;
    }

    public void setAlarmAddress(String alarmAddress) {
        this.alarmAddress = alarmAddress;
    }

    public String getDisposalInfo() {
        return disposalInfo;
    }

    public void setDisposalInfo(String disposalInfo) {
        this.disposalInfo = disposalInfo;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmSource() {
        return alarmSource;
    }

    public void setAlarmSource(String alarmSource) {
        this.alarmSource = alarmSource;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getSimScore() {
        return simScore;
    }

    public void setSimScore(String simScore) {
        this.simScore = simScore;
    }

    public String getDisposalWay() {
        return disposalWay;
    }

    public void setDisposalWay(String disposalWay) {
        this.disposalWay = disposalWay;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getObjFaceId() {
        return objFaceId;
    }

    public void setObjFaceId(String objFaceId) {
        this.objFaceId = objFaceId;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAlarmSourceName() {
        return alarmSourceName;
    }

    public void setAlarmSourceName(String alarmSourceName) {
        this.alarmSourceName = alarmSourceName;
    }


    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * Reads the same field as direct access to isTimeout; the doubled prefix in the name follows
     * from the field itself starting with is.
     */
    public boolean isIsTimeout() {
        return isTimeout;
    }

    public void setIsTimeout(boolean isTimeout) {
        this.isTimeout = isTimeout;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

}
