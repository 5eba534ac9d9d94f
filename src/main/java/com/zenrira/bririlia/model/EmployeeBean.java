/*
 * Holds one employee's personal record as public fields, each with a getter and setter that read
 * or assign it directly without checks.
 */
package com.zenrira.bririlia.model;

public class EmployeeBean extends BaseBean {

    public String id;
    public String name;
    /**
     * An int, so an unset value reads as 0; the meaning of each number is not defined in this
     * class.
     */
    public int sex;
    public String cert;
    /**
     * Kept as a free string next to cert; nothing here ties the two together or checks their
     * format.
     */
    public String certType;
    public String nationalCode;
    public String householdAddress;
    /**
     * Stored as text, not a date type, so no parsing happens here and any format passes through.
     */
    public String birthDay;
    public String companyId;

    public String getBirthDay() {
        return birthDay;
    }

    public String getCert() {
        return cert;
    }

    public String getCertType() {
        return certType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getHouseholdAddress() {
        return householdAddress;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public int getSex() {
        return sex;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
