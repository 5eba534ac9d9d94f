/*
 * Holds a set of yes/no flags, counts, a school type and two date strings tied to a place by
 * placeId, with getters and setters that only read and assign. Every primitive field starts at
 * false or 0, so a flag or count that was never set reads the same as one set to false or 0.
 */
package com.zenrira.bririlia.model;

import java.io.Serializable;

/**
 * Serializable is declared here, and the fields are all primitives and Strings.
 */
public class ThreeAttributeDTO extends BaseBean implements Serializable {

    /**
     * Boolean fields keep the is prefix, while their getters are isX() and their setters setX().
     * The property name taken from the accessors therefore drops the prefix the field name has:
     * field isClose has accessors isClose() and setClose().
     */
    public boolean isSecuritySpecialization;
    /**
     * Both vacation dates are plain text with no parsing.
     */
    public String summerVacationDate;
    public String winterVacationDate;
    public boolean isRealNameRegistration;
    public boolean isUseXRayMachine;
    /**
     * Any int is accepted; no setter checks a range.
     */
    public int schoolType;
    /**
     * studentNum and staffNum are long and accept negative values without a check.
     */
    public long studentNum;
    public long staffNum;
    public boolean isUnpackInspection;
    public boolean isClose;
    public boolean isRealNameOilPurchase;
    public boolean isInstalledStreetLamp;
    public String id;
    public String placeId;

    public String getId() {
        return id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public long getStaffNum() {
        return staffNum;
    }

    public long getStudentNum() {
        return studentNum;
    }

    public String getSummerVacationDate() {
        return summerVacationDate;
    }

    public String getWinterVacationDate() {
        return winterVacationDate;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isInstalledStreetLamp() {
        return isInstalledStreetLamp;
    }

    public boolean isRealNameOilPurchase() {
        return isRealNameOilPurchase;
    }

    public boolean isRealNameRegistration() {
        return isRealNameRegistration;
    }

    public boolean isSecuritySpecialization() {
        return isSecuritySpecialization;
    }

    public boolean isUnpackInspection() {
        return isUnpackInspection;
    }

    public boolean isUseXRayMachine() {
        return isUseXRayMachine;
    }

    public void setClose(boolean value) {
        this.isClose = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setInstalledStreetLamp(boolean value) {
        this.isInstalledStreetLamp = value;
    }

    public void setPlaceId(String value) {
        this.placeId = value;
    }

    public void setRealNameOilPurchase(boolean value) {
        this.isRealNameOilPurchase = value;
    }

    public void setRealNameRegistration(boolean value) {
        this.isRealNameRegistration = value;
    }

    public void setSchoolType(int value) {
        this.schoolType = value;
    }

    public void setSecuritySpecialization(boolean value) {
        this.isSecuritySpecialization = value;
    }

    public void setStaffNum(long value) {
        this.staffNum = value;
    }

    public void setStudentNum(long value) {
        this.studentNum = value;
    }

    public void setSummerVacationDate(String value) {
        this.summerVacationDate = value;
    }

    public void setUnpackInspection(boolean value) {
        this.isUnpackInspection = value;
    }

    public void setUseXRayMachine(boolean value) {
        this.isUseXRayMachine = value;
    }

    public void setWinterVacationDate(String value) {
        this.winterVacationDate = value;
    }
}
