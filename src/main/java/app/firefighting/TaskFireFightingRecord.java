/*
 * Holds one fire-fighting task record as plain data: unit and organisation details, task timing
 * and status, signatures, an image and inspection counts. Every field is public and also has a
 * getter and setter that only read or assign it, so direct field access and the accessors behave
 * the same. Nothing is validated or converted, and times and statuses stay as the strings
 * supplied.
 */
package app.firefighting;

import com.zenrira.bririlia.model.BaseBean;

public class TaskFireFightingRecord extends BaseBean {
    public String comments;
    /**
     * The time fields are kept as strings with no parsing, so any format from the source is held
     * unchanged, and nothing here compares or orders them.
     */
    public String createTime;
    public String creator;
    public String fireLevel;
    public String fireType;
    public String formId;
    public String id;
    /**
     * The three counts are independent ints that default to 0 when never set. No rule here ties
     * correct plus error to the total, and negative values are accepted.
     */
    public int inspectCorrectCount;
    public int inspectCount;
    public int inspectErrorCount;
    public String inspectPerson;
    /**
     * The signature and image fields are plain strings, and nothing here checks their content.
     */
    public String inspectSign;
    /**
     * Under JavaBeans naming, the accessors isDeleted() and setDeleted() describe a property
     * called deleted, while the field itself is named isDeleted. A mapper that reads accessors and
     * one that reads fields therefore see different names for this flag.
     */
    public boolean isDeleted;
    public String legalPhone;
    public String legalRepresentative;
    public String orgId;
    public String orgName;
    public String remarkOne;
    public String remarkTwo;
    public String taskCycle;
    public String taskEndTime;
    public String taskId;
    public String taskImage;
    public String taskObjId;
    /**
     * taskStatus and taskType are free strings, not enums, so unknown values pass through
     * unchanged.
     */
    public String taskStatus;
    public String taskType;
    public String unitAddress;
    public String unitId;
    public String unitName;
    public String unitNum;
    public String unitPersonSign;
    public String unitReport;
    public String updateTime;
    public String updater;
    /**
     * version defaults to 0 and changes only through setVersion or direct assignment; nothing here
     * increments it.
     */
    public int version;

    /**
     * Each getter returns its field as it is, and the String getters return null for a field that
     * was never set.
     */
    public String getComments() {
        return this.comments;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCreator() {
        return this.creator;
    }

    public String getFireLevel() {
        return this.fireLevel;
    }

    public String getFireType() {
        return this.fireType;
    }

    public String getFormId() {
        return this.formId;
    }

    public String getId() {
        return this.id;
    }

    /**
     * The int getters return 0, not null, for an unset count, so a missing value cannot be told
     * apart from a real zero.
     */
    public int getInspectCorrectCount() {
        return this.inspectCorrectCount;
    }

    public int getInspectCount() {
        return this.inspectCount;
    }

    public int getInspectErrorCount() {
        return this.inspectErrorCount;
    }

    public String getInspectPerson() {
        return this.inspectPerson;
    }

    public String getInspectSign() {
        return this.inspectSign;
    }

    public String getLegalPhone() {
        return this.legalPhone;
    }

    public String getLegalRepresentative() {
        return this.legalRepresentative;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getRemarkOne() {
        return this.remarkOne;
    }

    public String getRemarkTwo() {
        return this.remarkTwo;
    }

    public String getTaskCycle() {
        return this.taskCycle;
    }

    public String getTaskEndTime() {
        return this.taskEndTime;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getTaskImage() {
        return this.taskImage;
    }

    public String getTaskObjId() {
        return this.taskObjId;
    }

    public String getTaskStatus() {
        return this.taskStatus;
    }

    public String getTaskType() {
        return this.taskType;
    }

    public String getUnitAddress() {
        return this.unitAddress;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public String getUnitNum() {
        return this.unitNum;
    }

    public String getUnitPersonSign() {
        return this.unitPersonSign;
    }

    public String getUnitReport() {
        return this.unitReport;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUpdater() {
        return this.updater;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * The is-prefix getter pairs with setDeleted below, and an unset flag reads false.
     */
    public boolean isDeleted() {
        return this.isDeleted;
    }

    /**
     * Setters assign without checks, so a null or empty string replaces the current value.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Passing false clears the flag again, giving the same state as a record that never had it
     * set.
     */
    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setFireLevel(String fireLevel) {
        this.fireLevel = fireLevel;
    }

    public void setFireType(String fireType) {
        this.fireType = fireType;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Counts are stored as given, and setting inspectCount does not adjust the correct or error
     * counts, nor the reverse.
     */
    public void setInspectCorrectCount(int inspectCorrectCount) {
        this.inspectCorrectCount = inspectCorrectCount;
    }

    public void setInspectCount(int inspectCount) {
        this.inspectCount = inspectCount;
    }

    public void setInspectErrorCount(int inspectErrorCount) {
        this.inspectErrorCount = inspectErrorCount;
    }

    public void setInspectPerson(String inspectPerson) {
        this.inspectPerson = inspectPerson;
    }

    public void setInspectSign(String inspectSign) {
        this.inspectSign = inspectSign;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRemarkOne(String remarkOne) {
        this.remarkOne = remarkOne;
    }

    public void setRemarkTwo(String remarkTwo) {
        this.remarkTwo = remarkTwo;
    }

    public void setTaskCycle(String taskCycle) {
        this.taskCycle = taskCycle;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public void setTaskObjId(String taskObjId) {
        this.taskObjId = taskObjId;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public void setUnitPersonSign(String unitPersonSign) {
        this.unitPersonSign = unitPersonSign;
    }

    public void setUnitReport(String unitReport) {
        this.unitReport = unitReport;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    /**
     * Replaces version outright; with no increment here, the caller decides its value.
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
