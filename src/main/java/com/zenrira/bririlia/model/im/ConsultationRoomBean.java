/*
 * Describes one consultation room or meeting with its times, counts, link and member list, and can
 * be written by Java serialization. Every field is held as set with no cross-checks, so number,
 * participants and the size of members may disagree.
 */
package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.BaseBean;
import com.zenrira.bririlia.model.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape; adding or changing
 * fields makes previously serialized instances fail to load.
 */
public class ConsultationRoomBean extends BaseBean implements Serializable {

    public String avatar;
    public String endTime;
    public String id;
    public String meetNumber;
    public String name;
    /**
     * number is an int independent of members; nothing updates it when the list changes.
     */
    public int number;
    public String participants;
    public String sponsor;
    public String startTime;
    /**
     * time and timeDuring sit beside startTime and endTime as separate strings; no duration is
     * computed from the two ends.
     */
    public String time;
    public String timeDuring;
    public String url;
    /**
     * Serializing this bean also serializes each User in the list, which only succeeds if User is
     * serializable. The list is stored by reference, not copied.
     */
    public ArrayList<User> members;

    public String getAvatar() {
        return avatar;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMeetNumber() {
        return meetNumber;
    }

    public ArrayList<User> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getParticipants() {
        return participants;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    public String getTimeDuring() {
        return timeDuring;
    }

    public String getUrl() {
        return url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeetNumber(String meetNumber) {
        this.meetNumber = meetNumber;
    }

    public void setMembers(ArrayList<User> members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeDuring(String timeDuring) {
        this.timeDuring = timeDuring;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
