/*
 * Holds one record with ids, code values, extension fields, file fields and flags, exposed through
 * plain getters and setters with no logic of its own. It carries the same four fields as the
 * extension bean, and the fill bean's Parcel reading uses this class's loader when reading answer
 * lists.
 */
package com.zenrira.bririlia.model;

public class AssiginTaskSponsorFillItemBean extends BaseBean {

    public String answerId;
    /**
     * code and codeVal are read separately by the fill bean's input check: type 7 uses code, while
     * types 2, 3, 4, 6 and 13 use codeVal.
     */
    public String code;
    public String codeVal;
    public String comment;
    public String extendField;
    public String extendName;
    public String extendValue;
    public String fileName;
    public String fileUrl;
    public String id;
    /**
     * Both flags default to false; setChecked and isChecked read and write isChecked, which
     * decides whether an answer's id joins the checked-answer list.
     */
    public boolean isChecked;
    public boolean isCorrect;
    public String name;
    /**
     * sorted is an int and so defaults to 0 when unset, unlike the String fields, which default to
     * null.
     */
    public int sorted;

    public String getAnswerId() {
        return answerId;
    }

    public String getCode() {
        return code;
    }

    public String getCodeVal() {
        return codeVal;
    }

    public String getComment() {
        return comment;
    }

    public String getExtendField() {
        return extendField;
    }

    public String getExtendName() {
        return extendName;
    }

    public String getExtendValue() {
        return extendValue;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSorted() {
        return sorted;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeVal(String codeVal) {
        this.codeVal = codeVal;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setExtendField(String extendField) {
        this.extendField = extendField;
    }

    public void setExtendName(String extendName) {
        this.extendName = extendName;
    }

    public void setExtendValue(String extendValue) {
        this.extendValue = extendValue;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }
}
