/*
 * Holds a summary of one form inspection record: its time, name, answer id, inspection type and
 * danger count, with plain getters and setters and no validation.
 */
package com.zenrira.bririlia.model;

/**
 * 表单巡检记录实体
 */

public class FormCheckRecord extends BaseBean {

    /**
     * time is a long and dangerNum and inspectionType are ints, so unset values read as 0 rather
     * than null.
     */
    public long time;
    public int dangerNum;
    public int inspectionType;
    public String formAnswerId;
    public String name;

    public int getDangerNum() {
        return dangerNum;
    }

    public String getFormAnswerId() {
        return formAnswerId;
    }

    public int getInspectionType() {
        return inspectionType;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public void setDangerNum(int dangerNum) {
        this.dangerNum = dangerNum;
    }

    public void setFormAnswerId(String formAnswerId) {
        this.formAnswerId = formAnswerId;
    }

    /**
     * @param inspectionType 巡检类型
     */
    public void setInspectionType(int inspectionType) {
        this.inspectionType = inspectionType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
