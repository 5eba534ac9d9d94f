/*
 * Holds the text fields read from one identity card, all as strings with plain accessors, so dates
 * and the card number keep whatever format the reader returned.
 */
package com.zenrira.bririlia.model;

/**
 * Fields read from an identity card by the OCR service.
 */
public class OcrBean extends BaseBean {
    public String name;
    public String sex;
    public String ethnicity;
    /**
     * Birth date is not parsed into a date type here.
     */
    public String birth;
    public String address;
    /**
     * number is the card number as text, so leading zeros are kept.
     */
    public String number;
    public String issue;
    /**
     * The underscore in valid_to carries into its accessors, getValid_to and setValid_to, so
     * renaming the field means renaming both accessors too.
     */
    public String valid_to;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getBirth() {
        return birth;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getIssue() {
        return issue;
    }

    public String getValid_to() {
        return valid_to;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setValid_to(String valid_to) {
        this.valid_to = valid_to;
    }
}
