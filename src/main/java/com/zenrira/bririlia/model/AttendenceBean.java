/*
 * Holds one worker's attendance row as plain text values, reached either through the public fields
 * or the matching getters and setters; it inherits Serializable and toJSON from BaseBean.
 */
package com.zenrira.bririlia.model;

/**
 * One grid worker's attendance of a day: names, clock-in and clock-out times, online time.
 */
public class AttendenceBean extends BaseBean {
    public String name;
    public String realName;
    /**
     * Clock-in, clock-out and online time stay as strings; nothing here parses or checks them, so
     * a missing clock-out simply reads as null.
     */
    public String clockIn;
    public String clockOut;
    public String onlineTime;

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getClockIn() {
        return clockIn;
    }

    public String getClockOut() {
        return clockOut;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setClockIn(String clockIn) {
        this.clockIn = clockIn;
    }

    public void setClockOut(String clockOut) {
        this.clockOut = clockOut;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }
}
