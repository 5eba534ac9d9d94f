/*
 * Holds one task row as plain fields with getters and setters and no logic; the end time is kept
 * as unparsed text.
 */
package com.zenrira.bririlia.model;

/**
 * A task in the task list: collect type and description, end time, done or not.
 */
public class TaskItemBean extends BaseBean {
    public String id;
    public String collectType;
    public String collectDesc;
    public String endTime;
    /**
     * Primitive boolean read through isStatus; it defaults to false, so a task whose status was
     * never set reads as not done.
     */
    public boolean status;

    public String getId() {
        return id;
    }

    public String getCollectType() {
        return collectType;
    }

    public String getCollectDesc() {
        return collectDesc;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public void setCollectDesc(String collectDesc) {
        this.collectDesc = collectDesc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
