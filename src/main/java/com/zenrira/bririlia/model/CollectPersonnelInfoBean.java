/*
 * Holds one person's record as plain fields: identity and certificate strings, a tag code and
 * value, a photo path, a resource code and an int position. Every field is public and also has a
 * getter and a setter that read or write it directly. There is no validation, conversion or
 * fallback, so both ways of access always see the same value. Unset String fields stay null and
 * position stays 0.
 */
package com.zenrira.bririlia.model;

/**
 * @Packagename:com.zenrira.bririlia.model
 * Des:标签人员信息
 */
public class CollectPersonnelInfoBean extends BaseBean {
    public String address;
    public String birth;
    public String certNum;
    public String id;
    public String mzCode;
    public String name;
    public String objectId;
    public String personCode;
    public String personTagCode;
    public String personTagValue;
    public String personValue;
    public String photoPath;
    /**
     * position is the only primitive field, so it cannot mark absence: a record that never had it
     * set reports 0, the same as an explicit 0.
     */
    public int position;
    public String resCode;
    public String sex;

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getCertNum() {
        return certNum;
    }

    public String getId() {
        return id;
    }

    public String getMzCode() {
        return mzCode;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getPersonCode() {
        return personCode;
    }

    public String getPersonTagCode() {
        return personTagCode;
    }

    public String getPersonTagValue() {
        return personTagValue;
    }

    public String getPersonValue() {
        return personValue;
    }

    /**
     * Returns the stored path unchanged, and null when it was never set; nothing here looks at the
     * file it names.
     */
    public String getPhotoPath() {
        return photoPath;
    }



    public int getPosition() {
        return position;
    }

    public String getResCode() {
        return resCode;
    }

    public String getSex() {
        return sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCertNum(String certNum) {
        this.certNum = certNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMzCode(String mzCode) {
        this.mzCode = mzCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public void setPersonTagCode(String personTagCode) {
        this.personTagCode = personTagCode;
    }

    public void setPersonTagValue(String personTagValue) {
        this.personTagValue = personTagValue;
    }

    public void setPersonValue(String personValue) {
        this.personValue = personValue;
    }

    /**
     * Stores the value as given, including null or an empty string, and getPhotoPath hands back
     * exactly this.
     */
    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }



    public void setPosition(int position) {
        this.position = position;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
