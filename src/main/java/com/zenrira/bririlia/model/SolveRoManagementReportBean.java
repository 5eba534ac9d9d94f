/*
 * Holds one reported event as public fields: classification IDs and names, reporter details,
 * description, time strings, two coordinate pairs, map area IDs, media paths and two lists of file
 * beans. Each field has a getter and setter that read or assign it directly. Two fields have
 * written initial values, opera = 0 and taskType = 3; the rest start at Java defaults, null for
 * references and 0 for numbers.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class SolveRoManagementReportBean extends BaseBean {

    /**
     * Defaults to 0 when not set; no range is enforced by the setter.
     */
    public int importantLevel;

    /**
     * The written 0 is also the int default, so an unset bean and one set to 0 look the same.
     */
    public int opera = 0;

    /**
     * The class IDs are independent strings; nothing here checks that a small or extended small ID
     * belongs to the type or big ID chosen.
     */
    public String classTypeId;
    public String classSmallId;
    public String classSmallExId;
    public String classTypeName;
    public String classTypeItemName;
    /**
     * Starts at 3, not 0, so a new bean reports 3 unless setTaskType is called with another value.
     */
    public int taskType = 3;
    public int probSource;

    public String reporter;
    /**
     * Stored as text, so any leading zeros or symbols are kept as given.
     */
    public String reporteNum;
    public String address;
    public String desc;//	 任务描述
    public String summary;
    /**
     * Times in this class, such as when, createTime and tempTime, are plain strings with no
     * parsing or format checks.
     */
    public String when;
    /**
     * Unset coordinates read as 0.0, which cannot be told apart from a real value of zero.
     */
    public double longitude;
    public double latitude;
    /**
     * Single-string media fields sit alongside the fileData list; the class does not fill one from
     * the other.
     */
    public String srcPicture;
    public String srcVideo;
    public String srcAudio;
    /**
     * Map area IDs are stored separately, so a grid, community, street and district may be set in
     * any combination without cross-checks.
     */
    public String mapWorkGridID;
    public String mapDistrictId;
    public String createTime;
    public String temporaryStorageId;
    public String keyWord;
    public String tempTime;
    public String mapCommunityId;
    public String mapStreetId;
    /**
     * Disposal result media strings are independent of handleFileData; setting one leaves the
     * other untouched.
     */
    public String disposalResultPicture;
    public String disposalResultVideo;
    public String mapCustomID;
    /**
     * A second coordinate pair kept beside longitude and latitude; nothing here converts between
     * them or keeps them in step, so each pair must be set on its own.
     */
    public double baiDuX;
    public double baiDuY;

    public String srcID;
    public String classBigId;

    /**
     * Stored and returned as the same list reference, so edits through the getter change this
     * bean; null until set.
     */
    public List<EventFileBean> fileData;

    //处置结果
    public List<EventFileBean> handleFileData;

    public String getAddress() {
        return address;
    }

    public double getBaiDuX() {
        return baiDuX;
    }

    public double getBaiDuY() {
        return baiDuY;
    }

    public String getClassBigId() {
        return classBigId;
    }

    public String getClassSmallExId() {
        return classSmallExId;
    }

    public String getClassSmallId() {
        return classSmallId;
    }

    public String getClassTypeId() {
        return classTypeId;
    }

    public String getClassTypeItemName() {
        return classTypeItemName;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisposalResultPicture() {
        return disposalResultPicture;
    }

    public String getDisposalResultVideo() {
        return disposalResultVideo;
    }

    public List<EventFileBean> getFileData() {
        return fileData;
    }

    public List<EventFileBean> getHandleFileData() {
        return handleFileData;
    }

    public int getImportantLevel() {
        return importantLevel;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMapCommunityId() {
        return mapCommunityId;
    }

    public String getMapCustomID() {
        return mapCustomID;
    }

    public String getMapDistrictId() {
        return mapDistrictId;
    }

    public String getMapStreetId() {
        return mapStreetId;
    }

    public String getMapWorkGridID() {
        return mapWorkGridID;
    }

    public int getOpera() {
        return opera;
    }

    public int getProbSource() {
        return probSource;
    }

    public String getReporteNum() {
        return reporteNum;
    }

    public String getReporter() {
        return reporter;
    }

    public String getSrcAudio() {
        return srcAudio;
    }

    public String getSrcID() {
        return srcID;
    }

    public String getSrcPicture() {
        return srcPicture;
    }

    public String getSrcVideo() {
        return srcVideo;
    }

    public String getSummary() {
        return summary;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTempTime() {
        return tempTime;
    }

    public String getTemporaryStorageId() {
        return temporaryStorageId;
    }

    public String getWhen() {
        return when;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBaiDuX(double baiDuX) {
        this.baiDuX = baiDuX;
    }

    public void setBaiDuY(double baiDuY) {
        this.baiDuY = baiDuY;
    }

    public void setClassBigId(String classBigId) {
        this.classBigId = classBigId;
    }

    public void setClassSmallExId(String classSmallExId) {
        this.classSmallExId = classSmallExId;
    }

    public void setClassSmallId(String classSmallId) {
        this.classSmallId = classSmallId;
    }

    public void setClassTypeId(String classTypeId) {
        this.classTypeId = classTypeId;
    }

    public void setClassTypeItemName(String classTypeItemName) {
        this.classTypeItemName = classTypeItemName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisposalResultPicture(String disposalResultPicture) {
        this.disposalResultPicture = disposalResultPicture;
    }

    public void setDisposalResultVideo(String disposalResultVideo) {
        this.disposalResultVideo = disposalResultVideo;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes by the caller show up
     * here.
     */
    public void setFileData(List<EventFileBean> fileData) {
        this.fileData = fileData;
    }

    public void setHandleFileData(List<EventFileBean> handleFileData) {
        this.handleFileData = handleFileData;
    }

    public void setImportantLevel(int importantLevel) {
        this.importantLevel = importantLevel;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMapCommunityId(String mapCommunityId) {
        this.mapCommunityId = mapCommunityId;
    }

    public void setMapCustomID(String mapCustomID) {
        this.mapCustomID = mapCustomID;
    }

    public void setMapDistrictId(String mapDistrictId) {
        this.mapDistrictId = mapDistrictId;
    }

    public void setMapStreetId(String mapStreetId) {
        this.mapStreetId = mapStreetId;
    }

    public void setMapWorkGridID(String mapWorkGridID) {
        this.mapWorkGridID = mapWorkGridID;
    }

    /**
     * Replaces the initial 0 with any int; no check is made.
     */
    public void setOpera(int opera) {
        this.opera = opera;
    }

    public void setProbSource(int probSource) {
        this.probSource = probSource;
    }

    public void setReporteNum(String reporteNum) {
        this.reporteNum = reporteNum;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public void setSrcAudio(String srcAudio) {
        this.srcAudio = srcAudio;
    }

    public void setSrcID(String srcID) {
        this.srcID = srcID;
    }

    public void setSrcPicture(String srcPicture) {
        this.srcPicture = srcPicture;
    }

    public void setSrcVideo(String srcVideo) {
        this.srcVideo = srcVideo;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Overrides the initial 3; any int is accepted.
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTempTime(String tempTime) {
        this.tempTime = tempTime;
    }

    public void setTemporaryStorageId(String temporaryStorageId) {
        this.temporaryStorageId = temporaryStorageId;
    }

    /**
     * Stores the raw text; nothing parses it as a time.
     */
    public void setWhen(String when) {
        this.when = when;
    }
}
