/*
 * Holds one patrol record: the inspected object's id, code, name, address and resCode, the
 * inspection type and mode, a form answer id, the inspector, org, dates, two counts and two flags.
 * All 23 fields are public and also have a getter and setter that read or assign without checks.
 * Values are not derived from one another; each is set on its own.
 */
package com.zenrira.bririlia.model;

public class PatrolRecordBean  extends BaseBean {

    public String inspecteObjId;
    public String inspecteTypeCode;
    public String inspecteTypeName;
    public String inspecteObjName;
    public String name;
    public String formAnsId;
    /**
     * Primitive boolean defaulting to false; its accessors are isIsStandard and setIsStandard
     * because the is prefix is added to a field already named isStandard.
     */
    public boolean isStandard;
    /**
     * checkNum and standardNum are separate ints, both 0 until set; nothing here relates one to
     * the other.
     */
    public int checkNum;
    public int standardNum;
    public String inspectorName;
    /**
     * createTime and inspecteDate are raw strings; no parsing or format check happens here.
     */
    public String createTime;
    /**
     * Value and unit are two independent strings; changing one leaves the other as it was.
     */
    public String jobTimeValue;
    public String jobTimeUnit;
    /**
     * Defaults to false; its getter is isIsCheck, following the same naming as isIsStandard.
     */
    public boolean isCheck ;
    public String comments;

    /**
     * inspecteObjCode and inspecteObjCodeName are stored separately; setting the code does not
     * update the name.
     */
    public String inspecteObjCode;
    public String inspecteObjCodeName;
    public String id;
    public String orgName;
    public String inspecteDate;
    /**
     * Int that reads 0 when unset, so an unset record cannot be told from one explicitly set to 0.
     */
    public int inspecteMode;
    public String inspecteObjAddress;
    public String inspecteObjResCode;



    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getInspecteObjAddress() {
        return inspecteObjAddress;
    }

    public void setInspecteObjAddress(String inspecteObjAddress) {
        this.inspecteObjAddress = inspecteObjAddress;
    }

    public String getInspecteObjResCode() {
        return inspecteObjResCode;
    }

    public void setInspecteObjResCode(String inspecteObjResCode) {
        this.inspecteObjResCode = inspecteObjResCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInspecteObjCode() {
        return inspecteObjCode;
    }

    public void setInspecteObjCode(String inspecteObjCode) {
        this.inspecteObjCode = inspecteObjCode;
    }

    public String getInspecteObjCodeName() {
        return inspecteObjCodeName;
    }

    public void setInspecteObjCodeName(String inspecteObjCodeName) {
        this.inspecteObjCodeName = inspecteObjCodeName;
    }

    public String getInspecteObjId() {
        return inspecteObjId;
    }

    public void setInspecteObjId(String inspecteObjId) {
        this.inspecteObjId = inspecteObjId;
    }

    public String getInspecteTypeCode() {
        return inspecteTypeCode;
    }

    public void setInspecteTypeCode(String inspecteTypeCode) {
        this.inspecteTypeCode = inspecteTypeCode;
    }

    public String getInspecteTypeName() {
        return inspecteTypeName;
    }

    public void setInspecteTypeName(String inspecteTypeName) {
        this.inspecteTypeName = inspecteTypeName;
    }

    public String getInspecteObjName() {
        return inspecteObjName;
    }

    public void setInspecteObjName(String inspecteObjName) {
        this.inspecteObjName = inspecteObjName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormAnsId() {
        return formAnsId;
    }

    public void setFormAnsId(String formAnsId) {
        this.formAnsId = formAnsId;
    }

    public boolean isIsStandard() {
        return isStandard;
    }

    public void setIsStandard(boolean isStandard) {
        this.isStandard = isStandard;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public int getStandardNum() {
        return standardNum;
    }

    public void setStandardNum(int standardNum) {
        this.standardNum = standardNum;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the value text only; the unit must be read through getJobTimeUnit.
     */
    public String getJobTimeValue() {
        return jobTimeValue;
    }

    public void setJobTimeValue(String jobTimeValue) {
        this.jobTimeValue = jobTimeValue;
    }

    public String getJobTimeUnit() {
        return jobTimeUnit;
    }

    public void setJobTimeUnit(String jobTimeUnit) {
        this.jobTimeUnit = jobTimeUnit;
    }

    public boolean isIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }


    public String getInspecteDate() {
        return inspecteDate;
    }

    public void setInspecteDate(String inspecteDate) {
        this.inspecteDate = inspecteDate;
    }

    public int getInspecteMode() {
        return inspecteMode;
    }

    public void setInspecteMode(int inspecteMode) {
        this.inspecteMode = inspecteMode;
    }
}
