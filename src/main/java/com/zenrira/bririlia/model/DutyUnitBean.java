/*
 * Carries one duty unit's record as public String fields, each with a getter and setter that read
 * or assign it directly; no method checks, trims or links any values.
 */
package com.zenrira.bririlia.model;

public class DutyUnitBean extends BaseBean {

    /**
     * Every field is a String left null until assigned, so callers must handle null for any of
     * them, the numeric-looking phone and ID fields included.
     */
    public String id;
    public String placeId;
    public String policeCode;
    public String dutyPoliceman;
    /**
     * Separate from dutyPolicemanIdentNo below; the two are set independently and nothing here
     * keeps them consistent.
     */
    public String dutyPolicemanId;
    public String dutyPolicemanIdentNo;
    public String dutyPolicemanStation;
    /**
     * The field name is spelled contect, and its getter and setter carry the same spelling, so
     * renaming it means renaming both accessors too.
     */
    public String contectPhoneNum;
    /**
     * Stored as a plain string; nothing here parses it or checks its format.
     */
    public String headUrl;
    public String remark;
    public String supervisorLeader;
    /**
     * Stored apart from supervisorLeader, so a leader may be set without a phone number or the
     * other way round.
     */
    public String supervisorLeaderPhone;
    public String subsidiaryOrgan; //联动下级单位

    public String getContectPhoneNum() {
        return contectPhoneNum;
    }

    public String getDutyPoliceman() {
        return dutyPoliceman;
    }

    public String getDutyPolicemanId() {
        return dutyPolicemanId;
    }

    public String getDutyPolicemanIdentNo() {
        return dutyPolicemanIdentNo;
    }

    public String getDutyPolicemanStation() {
        return dutyPolicemanStation;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPoliceCode() {
        return policeCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubsidiaryOrgan() {
        return subsidiaryOrgan;
    }

    public String getSupervisorLeader() {
        return supervisorLeader;
    }

    public String getSupervisorLeaderPhone() {
        return supervisorLeaderPhone;
    }

    public void setContectPhoneNum(String contectPhoneNum) {
        this.contectPhoneNum = contectPhoneNum;
    }

    public void setDutyPoliceman(String dutyPoliceman) {
        this.dutyPoliceman = dutyPoliceman;
    }

    public void setDutyPolicemanId(String dutyPolicemanId) {
        this.dutyPolicemanId = dutyPolicemanId;
    }

    public void setDutyPolicemanIdentNo(String dutyPolicemanIdentNo) {
        this.dutyPolicemanIdentNo = dutyPolicemanIdentNo;
    }

    public void setDutyPolicemanStation(String dutyPolicemanStation) {
        this.dutyPolicemanStation = dutyPolicemanStation;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPoliceCode(String policeCode) {
        this.policeCode = policeCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Overwrites the previous value outright, null included.
     */
    public void setSubsidiaryOrgan(String subsidiaryOrgan) {
        this.subsidiaryOrgan = subsidiaryOrgan;
    }

    public void setSupervisorLeader(String supervisorLeader) {
        this.supervisorLeader = supervisorLeader;
    }

    public void setSupervisorLeaderPhone(String supervisorLeaderPhone) {
        this.supervisorLeaderPhone = supervisorLeaderPhone;
    }
}
