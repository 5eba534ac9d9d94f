/*
 * Holds one registered person as seven strings, including an identity number and a photo url, with
 * accessors over public fields and BaseBean's Serializable and toJSON.
 */
package com.zenrira.bririlia.model;

/**
 * A registered person: name, sex, id number, address, photo, entry object.
 */
public class PersonnelEntryBean extends BaseBean {
    public String id;
    public String name;
    public String sex;
    /**
     * The identity number is text, so leading zeros survive and nothing here checks its length or
     * digits.
     */
    public String identityNumber;
    public String address;
    /**
     * fileUrl is the photo's address as given; loading it is left to the caller.
     */
    public String fileUrl;
    /**
     * entryObject is plain text with no fixed set of values in this class.
     */
    public String entryObject;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getEntryObject() {
        return entryObject;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setEntryObject(String entryObject) {
        this.entryObject = entryObject;
    }
}
