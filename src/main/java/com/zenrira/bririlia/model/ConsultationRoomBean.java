/*
 * Describes one consultation room: an id, a name, start, end and other time text, an avatar, a
 * count, participants text, a meet number, a url, duration text, a sponsor and a list of User
 * members. It implements Serializable, which needs the User objects in members to be serializable
 * too. No serialVersionUID is declared, so the runtime derives one from the class shape, and
 * adding or removing fields changes it.
 */
package com.zenrira.bririlia.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsultationRoomBean extends BaseBean implements Serializable {
    public String id;
    public String name;
    public String startTime;
    /**
     * time is separate text from startTime and endTime, and nothing here derives one from the
     * others.
     */
    public String time;
    public String endTime;
    public String avatar;
    /**
     * number is an int stored apart from members, so this class does not keep it equal to
     * members.size().
     */
    public int number;
    public String participants;
    public String meetNumber;
    public String url;
    public String timeDuring;
    public String sponsor;
    /**
     * Declared as ArrayList rather than List, and the getter returns this same list, so changes
     * made through it alter the bean.
     */
    public ArrayList<User> members;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getNumber() {
        return number;
    }

    public String getParticipants() {
        return participants;
    }

    public String getMeetNumber() {
        return meetNumber;
    }

    public String getUrl() {
        return url;
    }

    public String getTimeDuring() {
        return timeDuring;
    }

    public String getSponsor() {
        return sponsor;
    }

    public ArrayList<User> getMembers() {
        return members;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setMeetNumber(String meetNumber) {
        this.meetNumber = meetNumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimeDuring(String timeDuring) {
        this.timeDuring = timeDuring;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setMembers(ArrayList<User> members) {
        this.members = members;
    }
}
