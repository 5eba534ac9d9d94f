/*
 * Bean describing one fire inspection task, the unit it concerns, and its filled form answers in
 * formAnsDTO. FireDraftSubscriber builds it from a draft's JSON with a default Gson, so each JSON
 * key must match a field name exactly. Fields are declared between their accessors, and that order
 * has no effect on mapping. Times, status, cycle and level are plain strings with no parsing or
 * checks here. The class holds no logic beyond getters and setters.
 */
package app.firefighting;

import com.zenrira.bririlia.model.BaseBean;

public  class FireTaskRecord extends BaseBean {
    public String orgName;
    public String unitName;
    public String legalRepresentative;
    /**
     * Accessors are public alongside public fields, so callers may use either; both read and write
     * the same field.
     */
    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String taskNum;
    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String taskType;
    /**
     * unitNum and legalPhone are free text; no format is checked.
     */
    public String unitNum;
    public String legalPhone;

    public String getInspectPerson() {
        return inspectPerson;
    }

    public void setInspectPerson(String inspectPerson) {
        this.inspectPerson = inspectPerson;
    }

    public String inspectPerson;

    public String getInspectSign() {
        return inspectSign;
    }

    public void setInspectSign(String inspectSign) {
        this.inspectSign = inspectSign;
    }

    public String inspectSign;
    public String unitAddress;

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    /**
     * Stored as a single string with no parsing here.
     */
    public String taskImage;
    public String taskName;
    public String taskSourceDep;
    public String taskStartTime;
    public String taskEndTime;
    public String taskCycle;
    /**
     * Status is a string, not an enum, so any value in the JSON is kept as is.
     */
    public String taskStatus;
    public String remarkOne;
    public String remarkTwo;
    /**
     * The four inspection counts are ints with no checks. They stay 0 when absent, and this class
     * never keeps them consistent with each other.
     */
    public int inspectCount;
    public int inspectRecordCount;
    public int inspectCorrectCount;
    public int inspectErrorCount;
    /**
     * Kept as text; nothing here converts it to a duration.
     */
    public String remainTime;
    public String fireLevel;
    /**
     * Stays 0 when the key is missing.
     */
    public int opera;

    public String getUnitPersonSign() {
        return unitPersonSign;
    }

    public void setUnitPersonSign(String unitPersonSign) {
        this.unitPersonSign = unitPersonSign;
    }

    public String unitPersonSign;

    public String getUnitReport() {
        return unitReport;
    }

    public void setUnitReport(String unitReport) {
        this.unitReport = unitReport;
    }

    public String unitReport;

    /**
     * Shares its name with the field, which Java allows for a method and a field. Gson reads the
     * field, so the JSON key is isQualified.
     */
    public boolean isQualified() {
        return isQualified;
    }

    public void setQualified(boolean qualified) {
        isQualified = qualified;
    }

    /**
     * Starts true because Gson builds the object through its no-argument constructor. A record
     * whose JSON lacks isQualified therefore stays qualified rather than false.
     */
    public boolean isQualified = true;

    /**
     * Must be non-null with at least one element for FireDraftSubscriber to treat a parsed draft
     * as importable; otherwise the draft is reported as empty.
     */
    public FormAnswerBean formAnsDTO;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The record's own id, separate from taskId; no code here links the two.
     */
    public String id;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String taskId;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskSourceDep() {
        return taskSourceDep;
    }

    public void setTaskSourceDep(String taskSourceDep) {
        this.taskSourceDep = taskSourceDep;
    }

    public String getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getTaskCycle() {
        return taskCycle;
    }

    public void setTaskCycle(String taskCycle) {
        this.taskCycle = taskCycle;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getRemarkOne() {
        return remarkOne;
    }

    public void setRemarkOne(String remarkOne) {
        this.remarkOne = remarkOne;
    }

    public String getRemarkTwo() {
        return remarkTwo;
    }

    public void setRemarkTwo(String remarkTwo) {
        this.remarkTwo = remarkTwo;
    }

    public String getFireLevel() {
        return fireLevel;
    }

    public void setFireLevel(String fireLevel) {
        this.fireLevel = fireLevel;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }


    public FormAnswerBean getFormAnsDTO() {
        return formAnsDTO;
    }

    public void setFormAnsDTO(FormAnswerBean formAnsDTO) {
        this.formAnsDTO = formAnsDTO;
    }

    public int getInspectCount() {
        return inspectCount;
    }

    public void setInspectCount(int inspectCount) {
        this.inspectCount = inspectCount;
    }

    public int getInspectRecordCount() {
        return inspectRecordCount;
    }

    public void setInspectRecordCount(int inspectRecordCount) {
        this.inspectRecordCount = inspectRecordCount;
    }

    public int getInspectCorrectCount() {
        return inspectCorrectCount;
    }

    public void setInspectCorrectCount(int inspectCorrectCount) {
        this.inspectCorrectCount = inspectCorrectCount;
    }

    public int getInspectErrorCount() {
        return inspectErrorCount;
    }

    public void setInspectErrorCount(int inspectErrorCount) {
        this.inspectErrorCount = inspectErrorCount;
    }

    public int getOpera() {
        return opera;
    }

    public void setOpera(int opera) {
        this.opera = opera;
    }

}
