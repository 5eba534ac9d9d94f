/*
 * Describes one meeting: identifiers, name and number, status, timing, member lists, online
 * members, size limit, media flags and the phone that opened it. Fields are public and also
 * reached through getters and setters. NgnMeetList finds entries by meetnum and uses isTemp to
 * decide whether its cached meeting may be reused. Only getOnlineMember does more than read a
 * field, because it creates the set on first use.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class NgnMeetEntity implements Serializable {

    public String uuid;
    public String meetname;
    /**
     * 会议号
     */
    public String meetnum;
    /**
     * volatile, so a status written on one thread is seen by readers on other threads without
     * locking; temp and isMuteAll are declared the same way.
     */
    public volatile int status;
    /**
     * 创建时间 时间戳
     */
    public int starttime;
    public String meetMebers;
    /**
     * CopyOnWriteArrayList lets callers iterate while another thread adds or removes, because each
     * change copies the backing array; membersCopy is a separate list, and nothing here keeps the
     * two in step.
     */
    public CopyOnWriteArrayList<NgnUserEntity> members;
    public CopyOnWriteArrayList<NgnUserEntity> membersCopy;
    /**
     * A plain HashSet, so unlike the member lists it has no built-in thread handling; it can stay
     * null until getOnlineMember first runs.
     */
    public HashSet<String> onlineMember;
    public boolean lastActiveIsVideo;
    public int lastactivetime;
    public String url;
    public int type;
    public int max_members;
    /**
     * When this is true, NgnMeetList.getMeet skips its cached current meeting and searches the
     * history list again.
     */
    public volatile boolean temp;
    public volatile boolean isMuteAll = false;
    public boolean video;

    //创建会议时的手机号
    public String openUserPhone;
    //是否自动呼出
    public boolean autocall;

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    /**
     * End time as an int, paired with starttime; its accessors appear above the declaration.
     */
    public int endtime;

    public boolean getLastActiveIsVideo() {
        return lastActiveIsVideo;
    }

    public int getLastactivetime() {
        return lastactivetime;
    }

    public int getMax_members() {
        return max_members;
    }

    public String getMeetMebers() {
        return meetMebers;
    }

    public String getMeetname() {
        return meetname;
    }

    public String getMeetnum() {
        return meetnum;
    }

    public CopyOnWriteArrayList<NgnUserEntity> getMembers() {
        return members;
    }

    public CopyOnWriteArrayList<NgnUserEntity> getMembersCopy() {
        return membersCopy;
    }

    public HashSet<String> getOnlineMember() {
        // On the first call with a null field this creates an empty set and stores it, so callers
        // can add to the result directly and the change is kept in this entity.
        return onlineMember==null ? onlineMember = new HashSet<>() : onlineMember;
    }

    public String getOpenUserPhone() {
        return openUserPhone;
    }

    public int getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isAutocall() {
        return autocall;
    }

    public boolean isMuteAll() {
        return isMuteAll;
    }

    public boolean isTemp() {
        return temp;
    }

    public boolean isVideo() {
        return video;
    }

    public void setAutocall(boolean autocall) {
        this.autocall = autocall;
    }

    public void setLastActiveIsVideo(boolean isVideo) {
        lastActiveIsVideo = isVideo;
    }

    public void setLastactivetime(int lastactivetime) {
        this.lastactivetime = lastactivetime;
    }

    public void setMax_members(int max_members) {
        this.max_members = max_members;
    }

    public void setMeetMebers(String meetMebers) {
        this.meetMebers = meetMebers;
    }

    public void setMeetname(String meetname) {
        this.meetname = meetname;
    }

    public void setMeetnum(String meetnum) {
        this.meetnum = meetnum;
    }

    public void setMembers(CopyOnWriteArrayList<NgnUserEntity> members) {
        this.members = members;
    }

    public void setMembersCopy(CopyOnWriteArrayList<NgnUserEntity> membersCopy) {
        this.membersCopy = membersCopy;
    }

    public void setMuteAll(boolean muteAll) {
        isMuteAll = muteAll;
    }

    /**
     * Passing null here makes the next getOnlineMember call create a fresh empty set.
     */
    public void setOnlineMember(HashSet<String> onlineMember) {
        this.onlineMember = onlineMember;
    }

    public void setOpenUserPhone(String openUserPhone) {
        this.openUserPhone = openUserPhone;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

}
