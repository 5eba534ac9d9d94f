/*
 * Holds one inspection type record as public fields with a getter and setter for each, extending
 * BaseBean. Callers may read and write the fields directly or through the accessors, since both
 * touch the same storage. No accessor adds checks or conversion. toString returns only the type
 * name, so wherever an instance is turned into text it shows as that name.
 */
package com.zenrira.bririlia.model;

public class InspectType extends BaseBean {
    public String comments;
    public String createTime;
    public String creator;
    /**
     * The primitive flags and counters here (deleted, isHaveForm, status, sorted, version) read as
     * false or 0 when never set, so an unset value cannot be told apart from an explicit false or
     * 0.
     */
    public boolean deleted;
    public String formId;
    public String formTypeCode;
    public String id;
    public String inspecteObjCode;
    public String inspecteTypeCode;
    public String inspecteTypeName;
    public boolean isHaveForm;
    public String jobTimeUnit;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    public String jobTimeValue;
    public int sorted;
    public boolean status;
    public String updateTime;
    public String updater;
    /**
     * A plain int copied in and out; nothing in this class increments or compares it.
     */
    public int version;
    /**
     * Held as a String, not a numeric count; it is stored and returned unchanged.
     */
    public String inspecteTypeNameCount;

    public String getComments() {
        return comments;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormTypeCode() {
        return formTypeCode;
    }

    public String getId() {
        return id;
    }

    public String getInspecteObjCode() {
        return inspecteObjCode;
    }

    public String getInspecteTypeCode() {
        return inspecteTypeCode;
    }

    public String getInspecteTypeName() {
        return inspecteTypeName;
    }

    public String getInspecteTypeNameCount() {
        return inspecteTypeNameCount;
    }

    public String getJobTimeUnit() {
        return jobTimeUnit;
    }

    public String getJobTimeValue() {
        return jobTimeValue;
    }

    public int getSorted() {
        return sorted;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdater() {
        return updater;
    }

    public int getVersion() {
        return version;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * The boolean getter adds "is" to a field name that already starts with "is", giving
     * isIsHaveForm, while the setter is setIsHaveForm.
     */
    public boolean isIsHaveForm() {
        return isHaveForm;
    }

    public boolean isStatus() {
        return status;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormTypeCode(String formTypeCode) {
        this.formTypeCode = formTypeCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInspecteObjCode(String inspecteObjCode) {
        this.inspecteObjCode = inspecteObjCode;
    }

    public void setInspecteTypeCode(String inspecteTypeCode) {
        this.inspecteTypeCode = inspecteTypeCode;
    }

    public void setInspecteTypeName(String inspecteTypeName) {
        this.inspecteTypeName = inspecteTypeName;
    }

    public void setInspecteTypeNameCount(String inspecteTypeNameCount) {
        this.inspecteTypeNameCount = inspecteTypeNameCount;
    }

    public void setIsHaveForm(boolean isHaveForm) {
        this.isHaveForm = isHaveForm;
    }

    public void setJobTimeUnit(String jobTimeUnit) {
        this.jobTimeUnit = jobTimeUnit;
    }

    public void setJobTimeValue(String jobTimeValue) {
        this.jobTimeValue = jobTimeValue;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Returns the name field alone, so an instance with no name set gives null from toString
        // rather than any text.
        return inspecteTypeName;
    }
}
