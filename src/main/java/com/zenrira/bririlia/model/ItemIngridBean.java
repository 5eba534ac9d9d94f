/*
 * Holds one item record as public fields with a getter and setter for each, extending BaseBean.
 * Almost every accessor reads or writes the field of its own name. The exception is the
 * IndustryDep pair, which reads and writes departmentName. That name text and industryDepId are
 * therefore stored independently, and setting one never changes the other. No accessor validates
 * or converts.
 */
package com.zenrira.bririlia.model;

public class ItemIngridBean extends BaseBean {

    /**
     * Most fields are Strings stored exactly as given, and a field left unset stays null.
     */
    public String assetDep;
    public String authStatus;
    public String bigTypeCode;
    public String bigTypeName;
    public String catalogCode;
    public String checkBasis;
    public String checkObj;
    public String checkObjName;
    public String closingStandard;
    public String comments;
    public String definingStandard;
    public String feedbackStandard;
    public String filingStandard;
    /**
     * Each tag code field holds one String; no splitting into several codes happens in this class.
     */
    public String firstTagsCode;
    public String generalGuidance;
    public String id;
    public String industryDepId;
    public String itemProcessId;
    public String jobTimeUnit;
    /**
     * jobTimeValue and limitTimeValue are ints paired with String unit fields; when unset they
     * read as 0, and the getters return that as is while the matching unit is still null.
     */
    public int jobTimeValue;
    public String limitTimeUnit;
    public int limitTimeValue;
    /**
     * authStatus and openStatus are Strings, not booleans, so any test of them is a text
     * comparison.
     */
    public String openStatus;
    public String operateProcess;
    public String otherTagsCode;
    public String remarks;
    public String responseDep;
    public String smallTypeCode;
    public String smallTypeName;
    /**
     * titleLevel1 and titleLevel2 are separate Strings; nothing here links one to the other.
     */
    public String titleLevel1;
    public String titleLevel2;
    public String workingContent;
    /**
     * departmentName has no accessor of its own name; it is reached through getIndustryDep and
     * setIndustryDep or by direct field access.
     */
    public String departmentName;

    public String getAssetDep() {
        return assetDep;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getBigTypeCode() {
        return bigTypeCode;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public String getCheckBasis() {
        return checkBasis;
    }

    public String getCheckObj() {
        return checkObj;
    }

    public String getCheckObjName() {
        return checkObjName;
    }

    public String getClosingStandard() {
        return closingStandard;
    }

    public String getComments() {
        return comments;
    }

    public String getDefiningStandard() {
        return definingStandard;
    }

    public String getFeedbackStandard() {
        return feedbackStandard;
    }

    public String getFilingStandard() {
        return filingStandard;
    }

    public String getFirstTagsCode() {
        return firstTagsCode;
    }

    public String getGeneralGuidance() {
        return generalGuidance;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns departmentName, not a field named industryDep; for example, after
     * setIndustryDep("X") this returns "X" while getIndustryDepId is unchanged.
     */
    public String getIndustryDep() {
        return departmentName;
    }

    /**
     * Held apart from departmentName, and setIndustryDep does not touch it, so keeping the id and
     * the name consistent is up to the caller.
     */
    public String getIndustryDepId() {
        return industryDepId;
    }

    public String getItemProcessId() {
        return itemProcessId;
    }

    public String getJobTimeUnit() {
        return jobTimeUnit;
    }

    /**
     * Returns the raw int; its unit comes only from getJobTimeUnit, which may be null while this
     * reads 0.
     */
    public int getJobTimeValue() {
        return jobTimeValue;
    }

    public String getLimitTimeUnit() {
        return limitTimeUnit;
    }

    /**
     * The limit pair follows the same pattern: the value comes from limitTimeValue and the unit
     * from limitTimeUnit, and the two are stored separately.
     */
    public int getLimitTimeValue() {
        return limitTimeValue;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getOperateProcess() {
        return operateProcess;
    }

    public String getOtherTagsCode() {
        return otherTagsCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getResponseDep() {
        return responseDep;
    }

    public String getSmallTypeCode() {
        return smallTypeCode;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public String getTitleLevel1() {
        return titleLevel1;
    }

    public String getTitleLevel2() {
        return titleLevel2;
    }

    public String getWorkingContent() {
        return workingContent;
    }

    public void setAssetDep(String assetDep) {
        this.assetDep = assetDep;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setBigTypeCode(String bigTypeCode) {
        this.bigTypeCode = bigTypeCode;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public void setCheckBasis(String checkBasis) {
        this.checkBasis = checkBasis;
    }

    public void setCheckObj(String checkObj) {
        this.checkObj = checkObj;
    }

    public void setCheckObjName(String checkObjName) {
        this.checkObjName = checkObjName;
    }

    public void setClosingStandard(String closingStandard) {
        this.closingStandard = closingStandard;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDefiningStandard(String definingStandard) {
        this.definingStandard = definingStandard;
    }

    public void setFeedbackStandard(String feedbackStandard) {
        this.feedbackStandard = feedbackStandard;
    }

    public void setFilingStandard(String filingStandard) {
        this.filingStandard = filingStandard;
    }

    public void setFirstTagsCode(String firstTagsCode) {
        this.firstTagsCode = firstTagsCode;
    }

    public void setGeneralGuidance(String generalGuidance) {
        this.generalGuidance = generalGuidance;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes departmentName; the parameter name differs from the field it fills.
     */
    public void setIndustryDep(String industryDep) {
        this.departmentName = industryDep;
    }

    public void setIndustryDepId(String industryDepId) {
        this.industryDepId = industryDepId;
    }

    public void setItemProcessId(String itemProcessId) {
        this.itemProcessId = itemProcessId;
    }

    public void setJobTimeUnit(String jobTimeUnit) {
        this.jobTimeUnit = jobTimeUnit;
    }

    /**
     * Accepts any int, including 0 or negatives, with no range check.
     */
    public void setJobTimeValue(int jobTimeValue) {
        this.jobTimeValue = jobTimeValue;
    }

    public void setLimitTimeUnit(String limitTimeUnit) {
        this.limitTimeUnit = limitTimeUnit;
    }

    /**
     * Like setJobTimeValue, this takes any int unchecked, and the unit is not set here but only
     * through setLimitTimeUnit.
     */
    public void setLimitTimeValue(int limitTimeValue) {
        this.limitTimeValue = limitTimeValue;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public void setOperateProcess(String operateProcess) {
        this.operateProcess = operateProcess;
    }

    public void setOtherTagsCode(String otherTagsCode) {
        this.otherTagsCode = otherTagsCode;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setResponseDep(String responseDep) {
        this.responseDep = responseDep;
    }

    public void setSmallTypeCode(String smallTypeCode) {
        this.smallTypeCode = smallTypeCode;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public void setTitleLevel1(String titleLevel1) {
        this.titleLevel1 = titleLevel1;
    }

    public void setTitleLevel2(String titleLevel2) {
        this.titleLevel2 = titleLevel2;
    }

    public void setWorkingContent(String workingContent) {
        this.workingContent = workingContent;
    }
}
