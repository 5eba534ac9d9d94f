/*
 * Holds one entry of committeeman data: that person's id, identity number, name, phone, position
 * and sex, plus a record id and a separate person identity number. Fields are public, with plain
 * getters and setters that add no checks.
 */
package com.zenrira.bririlia.model;

/**
 * @Packagename:com.zenrira.bririlia.model
 * Des:委员
 */
public class CommitteeInfo extends BaseBean {
    public String committeemanId;
    public String committeemanIdentNo;
    public String committeemanName;
    public String committeemanPhone;
    public String committeemanPos;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when unset; unboxing null into
     * a boolean throws NullPointerException, so check it before using it in a condition.
     */
    public Boolean committeemanSex;
    /**
     * id and committeemanId are stored separately, as are personIdentNo and committeemanIdentNo;
     * nothing here links or copies one to the other.
     */
    public String id;
    public String personIdentNo;

    public String getCommitteemanId() {
        return committeemanId;
    }

    public String getCommitteemanIdentNo() {
        return committeemanIdentNo;
    }

    public String getCommitteemanName() {
        return committeemanName;
    }

    public String getCommitteemanPhone() {
        return committeemanPhone;
    }

    public String getCommitteemanPos() {
        return committeemanPos;
    }

    public Boolean getCommitteemanSex() {
        return committeemanSex;
    }

    public String getId() {
        return id;
    }

    public String getPersonIdentNo() {
        return personIdentNo;
    }

    public void setCommitteemanId(String committeemanId) {
        this.committeemanId = committeemanId;
    }

    public void setCommitteemanIdentNo(String committeemanIdentNo) {
        this.committeemanIdentNo = committeemanIdentNo;
    }

    public void setCommitteemanName(String committeemanName) {
        this.committeemanName = committeemanName;
    }

    public void setCommitteemanPhone(String committeemanPhone) {
        this.committeemanPhone = committeemanPhone;
    }

    public void setCommitteemanPos(String committeemanPos) {
        this.committeemanPos = committeemanPos;
    }

    public void setCommitteemanSex(Boolean committeemanSex) {
        this.committeemanSex = committeemanSex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPersonIdentNo(String personIdentNo) {
        this.personIdentNo = personIdentNo;
    }
}
