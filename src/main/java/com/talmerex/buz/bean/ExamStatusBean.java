/*
 * Plain holder for a paper's answer status, an answer end time string, a sysDateTime string, an
 * integer timestamp and an hour, minute and second triple; it is not Parcelable and does no
 * conversion.
 */
package com.talmerex.buz.bean;

public class ExamStatusBean {
    /**
     * hour, minute and second are separate nullable Integers with no range check.
     */
    public Integer hour;
    public Integer minute;
    public String paperAnsEndTime;
    public Boolean paperAnsStatus;
    public Integer second;
    public String sysDateTime;
    public Integer timestamp;

    public Integer getHour() {
        return hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public String getPaperAnsEndTime() {
        return paperAnsEndTime;
    }

    public Boolean getPaperAnsStatus() {
        // Returns the raw Boolean, which may be null; ExamBean's getter of the same name maps null
        // to false, so the two differ for a missing value.
        return paperAnsStatus;
    }

    public Integer getSecond() {
        return second;
    }

    public String getSysDateTime() {
        return sysDateTime;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setPaperAnsEndTime(String paperAnsEndTime) {
        this.paperAnsEndTime = paperAnsEndTime;
    }

    public void setPaperAnsStatus(Boolean paperAnsStatus) {
        this.paperAnsStatus = paperAnsStatus;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public void setSysDateTime(String sysDateTime) {
        this.sysDateTime = sysDateTime;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public ExamStatusBean() {
    }
}
