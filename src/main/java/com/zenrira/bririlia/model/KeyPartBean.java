/*
 * Holds one record's place, contact and measure fields as public fields, with a getter and setter
 * for each, extending BaseBean. Every accessor reads or writes the field of its own name with no
 * checks. pointType and strutType are boxed Integers, and all the other fields are Strings.
 */
package com.zenrira.bririlia.model;

public class KeyPartBean extends BaseBean {

    /**
     * altitude, ns and we are kept as Strings, so any numeric use needs parsing by the caller, and
     * a malformed value is not caught here.
     */
    public String altitude;
    public String firstUnitType;
    public String id;
    /**
     * There are two contact pairs, manager name and phone and responsible person name and phone;
     * each part is stored separately, with no format check on the phone strings.
     */
    public String managerName;
    public String managerPhone;
    public String ns;
    public String placeId;
    public String pointName;
    /**
     * Integer rather than int, so it can be null when absent; unboxing a null to int, for example
     * in a switch or an int assignment, throws NullPointerException.
     */
    public Integer pointType;
    public String prevEquipMeasure;
    public String prevTechMeasure;
    public String responsiblePersonName;
    public String responsiblePersonPhone;
    public String secondUnitType;
    /**
     * Same boxing as pointType: null means unset, and comparisons should use equals or a null
     * check rather than ==, since == compares Integer references.
     */
    public Integer strutType;
    public String superviseCode;
    public String we;

    public String getAltitude() {
        return altitude;
    }

    public String getFirstUnitType() {
        return firstUnitType;
    }

    public String getId() {
        return id;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public String getNs() {
        return ns;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPointName() {
        return pointName;
    }

    /**
     * Returns the Integer as stored, which may be null.
     */
    public Integer getPointType() {
        return pointType;
    }

    public String getPrevEquipMeasure() {
        return prevEquipMeasure;
    }

    public String getPrevTechMeasure() {
        return prevTechMeasure;
    }

    public String getResponsiblePersonName() {
        return responsiblePersonName;
    }

    public String getResponsiblePersonPhone() {
        return responsiblePersonPhone;
    }

    public String getSecondUnitType() {
        return secondUnitType;
    }

    public Integer getStrutType() {
        return strutType;
    }

    public String getSuperviseCode() {
        return superviseCode;
    }

    public String getWe() {
        return we;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setFirstUnitType(String firstUnitType) {
        this.firstUnitType = firstUnitType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointType(Integer pointType) {
        this.pointType = pointType;
    }

    public void setPrevEquipMeasure(String prevEquipMeasure) {
        this.prevEquipMeasure = prevEquipMeasure;
    }

    public void setPrevTechMeasure(String prevTechMeasure) {
        this.prevTechMeasure = prevTechMeasure;
    }

    public void setResponsiblePersonName(String responsiblePersonName) {
        this.responsiblePersonName = responsiblePersonName;
    }

    public void setResponsiblePersonPhone(String responsiblePersonPhone) {
        this.responsiblePersonPhone = responsiblePersonPhone;
    }

    public void setSecondUnitType(String secondUnitType) {
        this.secondUnitType = secondUnitType;
    }

    /**
     * Stores the reference as given, so passing null clears it.
     */
    public void setStrutType(Integer strutType) {
        this.strutType = strutType;
    }

    public void setSuperviseCode(String superviseCode) {
        this.superviseCode = superviseCode;
    }

    public void setWe(String we) {
        this.we = we;
    }
}
