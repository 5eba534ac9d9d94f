/*
 * Serializable record of a meeting opening or closing, holding the meeting number, a timestamp and
 * a type, all kept as strings with plain getters and setters.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;

public class NgnMeetOnAndOff implements Serializable {

    /**
     * 会议开启和关闭的时间戳
     */
    public String timestamp;
    /**
     * Free text; nothing here checks its value.
     */
    public String type;

    /**
     * 会议号
     */
    public String meetnum;

    public String getMeetnum() {
        return meetnum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setMeetnum(String meetnum) {
        this.meetnum = meetnum;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

}
