/*
 * Holds one task as strings plus an int flag. It can be built empty or through one of two
 * convenience constructors. Neither constructor sets status, incidentTime, releaseTime or
 * eventFlag, which only setters or direct assignment supply.
 */
package com.zenrira.bririlia.model;

/**
 * 我的任务
 */
public class MyTaskBean extends BaseBean {

    public String id;
    public String eventType;
    public String person;
    public String address;
    public String specifiedTime;
    public String description;
    public String status;//待处理的任务状态
    public String incidentTime;
    public String releaseTime;
    /**
     * A primitive int that defaults to 0 when no setter or assignment gives it a value.
     */
    public int eventFlag;

    /**
     * Leaves every string null and eventFlag at 0.
     */
    public MyTaskBean() {
    }

    /**
     * Sets the five listed fields and leaves description null.
     */
    public MyTaskBean(String id, String eventType, String person, String address, String specifiedTime) {
        this.id = id;
        this.eventType = eventType;
        this.person = person;
        this.address = address;
        this.specifiedTime = specifiedTime;
    }

    /**
     * The parameters take description before specifiedTime. Both are Strings, so swapped arguments
     * still compile but each value lands in the other field.
     */
    public MyTaskBean(String id, String eventType, String person, String address,
                      String description, String specifiedTime) {
        this.id = id;
        this.eventType = eventType;
        this.person = person;
        this.address = address;
        this.description = description;
        this.specifiedTime = specifiedTime;
    }


    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public int getEventFlag() {
        return eventFlag;
    }

    public String getEventType() {
        return eventType;
    }

    public String getIncidentTime() {
        return incidentTime;
    }

    public String getPerson() {
        return person;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getSpecifiedTime() {
        return specifiedTime;
    }

    public String getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setIncidentTime(String incidentTime) {
        this.incidentTime = incidentTime;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSpecifiedTime(String specifiedTime) {
        this.specifiedTime = specifiedTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
