/*
 * Carries one alarm record: the person and vehicle involved, the alarm type, level and timing
 * values, nested resolve, operator and feedback beans, and lists of images and videos. Accessors
 * read and write the public fields directly. getImages and getVideos are the only ones with added
 * behaviour: they return a fresh empty list in place of null. Setters store references as given,
 * so nested beans and lists are shared with the caller.
 */
package com.zenrira.bririlia.model;

import java.util.ArrayList;
import java.util.List;

public class WarningPush extends BaseBean {

    public String personId;
    public String personName;
    public String personIdentNo;
    public String personType;
    public String carNum;

    /**
     * location and alarmAddress (declared further down) are separate fields; nothing here copies
     * one into the other.
     */
    public String location;

    public String carTag;
    /**
     * alarmType, level and alarmOptType are ints that default to 0 when never set, so a stored 0
     * cannot be told apart from a missing value.
     */
    public int alarmType;
    public int level; //级别
    public int alarmOptType;
    public String alarmTag;
    /**
     * lastSigningTime, lastResolveTime and alarmTime are longs that read as 0 until set; nothing
     * in this class converts or checks them.
     */
    public long lastSigningTime;
    public long lastResolveTime;
    public long alarmTime;
    public String alarmId;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String reason;
    public String alarmAddress;

    /**
     * Unlike getImages and getVideos, this and the other nested-bean getters return null when the
     * field was never set.
     */
    public AlarmResolveBean getAlarmResolve() {
        return alarmResolve;
    }

    public void setAlarmResolve(AlarmResolveBean alarmResolve) {
        this.alarmResolve = alarmResolve;
    }

    public AlarmResolveBean alarmResolve;

    public AlarmOptUserBean getAlarmOptUser() {
        return alarmOptUser;
    }

    public void setAlarmOptUser(AlarmOptUserBean alarmOptUser) {
        this.alarmOptUser = alarmOptUser;
    }

    public AlarmOptUserBean alarmOptUser;

    public AlarmFeedbackBean getAlarmFeedback() {
        return alarmFeedback;
    }

    public void setAlarmFeedback(AlarmFeedbackBean alarmFeedback) {
        this.alarmFeedback = alarmFeedback;
    }

    public AlarmFeedbackBean alarmFeedback;



    public List<CommonMediaFile> getImages() {
        // When images is null, each call returns a new empty list that is not stored, so items
        // added to it are lost; call setImages to keep them. When images is set, the stored list
        // itself is returned and changes to it land in the bean.
        if(images==null){
            return new ArrayList<>();
        }
        return images;
    }

    public void setImages(List<CommonMediaFile> images) {
        this.images = images;
    }

    public List<CommonMediaFile> images;

    public List<VideoItem> getVideos() {
        // Same null handling as getImages: a fresh, unstored empty list when videos is null,
        // otherwise the stored list itself.
        if(videos==null){
            return new ArrayList<>();
        }
        return videos;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
    }

    public List<VideoItem> videos;


    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonIdentNo() {
        return personIdentNo;
    }

    public void setPersonIdentNo(String personIdentNo) {
        this.personIdentNo = personIdentNo;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarTag() {
        return carTag;
    }

    public void setCarTag(String carTag) {
        this.carTag = carTag;
    }

    public int getAlarmOptType() {
        return alarmOptType;
    }

    public void setAlarmOptType(int alarmOptType) {
        this.alarmOptType = alarmOptType;
    }

    public String getAlarmTag() {
        return alarmTag;
    }

    public void setAlarmTag(String alarmTag) {
        this.alarmTag = alarmTag;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public long getLastSigningTime() {
        return lastSigningTime;
    }

    public void setLastSigningTime(long lastSigningTime) {
        this.lastSigningTime = lastSigningTime;
    }

    public long getLastResolveTime() {
        return lastResolveTime;
    }

    public void setLastResolveTime(long lastResolveTime) {
        this.lastResolveTime = lastResolveTime;
    }

    public String getAlarmAddress() {
        return alarmAddress;
    }

    public void setAlarmAddress(String alarmAddress) {
        this.alarmAddress = alarmAddress;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Reads the id field declared at the end of the class, which is independent of alarmId and
     * personId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String id;
}
