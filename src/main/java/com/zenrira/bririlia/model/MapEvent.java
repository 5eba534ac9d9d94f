/*
 * Holds one event record as public fields with getters and setters: location, classification,
 * creator and org, media paths, times and two int states. Each accessor stores or returns its
 * field unchanged. No value is parsed or cross-checked, so times and coordinates keep whatever
 * text was supplied. completeStatus and dealState are primitive ints and read 0 when never set,
 * while every other field is a string that stays null. The accessors for endTime and dealState sit
 * at the end of the class but behave like the rest.
 */
package com.zenrira.bririlia.model;

/**
 * 地图事件
 */
public class MapEvent extends BaseBean{

    public String address;
    public String areaId;
    public String areaName;
    public String audioPath;
    /**
     * Each code and its display name are stored separately, and nothing keeps them in step.
     * Calling one setter leaves the paired field unchanged, so callers must update both together.
     */
    public String bigTypeCode;
    public String bigTypeName;
    public String catalogCode;
    public String communityId;
    public String communityName;
    /**
     * A primitive int that defaults to 0, so an event whose status was never set cannot be told
     * apart from one set to 0.
     */
    public int completeStatus;
    /**
     * Times and the deadline are strings. Ordering or comparing them needs parsing by the caller,
     * and nothing here checks that startTime precedes endTime or the deadline.
     */
    public String createTime;
    public String createUserName;
    public String creator;
    public String deadline;
    public String describe;
    public String gridId;
    public String gridName;
    public String id;
    public String itemId;
    /**
     * Coordinates are text, null when absent. They must be parsed before any distance or map use.
     */
    public String latitude;
    public String longitude;
    public String orgId;
    public String orgName;
    /**
     * Each media path is a single unparsed string and stays null when none was supplied.
     */
    public String picPath;
    public String processId;
    public String smallTypeCode;
    public String smallTypeName;
    public String startTime;
    public String streetId;
    public String streetName;
    public String videoPath;
    /**
     * Code and name form another separately stored pair, like the type fields, with no check that
     * they match.
     */
    public String visitObjectCode;
    public String visitObjectName;
    public String warnLevel;
    public String endTime;
    /**
     * Independent of completeStatus, since nothing links the two ints. It is also 0 when unset.
     */
    public int dealState;

    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getBigTypeCode() {
        return bigTypeCode;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCreator() {
        return creator;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDescribe() {
        return describe;
    }

    public String getGridId() {
        return gridId;
    }

    public String getGridName() {
        return gridName;
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getProcessId() {
        return processId;
    }

    public String getSmallTypeCode() {
        return smallTypeCode;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVisitObjectCode() {
        return visitObjectCode;
    }

    public String getVisitObjectName() {
        return visitObjectName;
    }

    public String getWarnLevel() {
        return warnLevel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setBigTypeCode(String bigTypeCode) {
        this.bigTypeCode = bigTypeCode;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setSmallTypeCode(String smallTypeCode) {
        this.smallTypeCode = smallTypeCode;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVisitObjectCode(String visitObjectCode) {
        this.visitObjectCode = visitObjectCode;
    }

    public void setVisitObjectName(String visitObjectName) {
        this.visitObjectName = visitObjectName;
    }

    public void setWarnLevel(String warnLevel) {
        this.warnLevel = warnLevel;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDealState() {
        return dealState;
    }

    public void setDealState(int dealState) {
        this.dealState = dealState;
    }
}
