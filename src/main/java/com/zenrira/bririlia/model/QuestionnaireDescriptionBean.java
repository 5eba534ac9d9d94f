/*
 * Holds the descriptive data of one item. That covers type ids and names, check basis, frequency
 * and object, and the defining, feedback, filing and closing standards. It also covers guidance,
 * process and content texts, department references and names, a time limit, tags and status
 * fields. Three name accessors don't match their fields: helpDepName reads assistDepName,
 * industryDep reads departmentName and primaryDepName reads dutyDepName. Several references are
 * typed Object and are passed through unchanged.
 */
package com.zenrira.bririlia.model;

public class QuestionnaireDescriptionBean extends BaseBean {

    public String authStatus;
    /**
     * authTime, createTime and launchAuthTime are plain Strings; nothing here parses them, so they
     * keep whatever text was set.
     */
    public String authTime;
    /**
     * authUser, checkObj, helpDep, industryDepId and primaryDep are typed Object, so callers must
     * test and cast what they receive; the getters return them unchanged.
     */
    public Object authUser;
    public String bigTypeId;
    public String bigTypeName;
    public String checkBasis;
    public String checkFreq;
    public Object checkObj;
    public String checkObjName;
    public String closingStandard;
    public String createTime;
    public String definingStandard;
    public String feedbackStandard;
    public String filingStandard;
    public String generalGuidance;
    public Object helpDep;
    public String assistDepName;  //协助部门
    public String id;
    public String departmentName; //行业部门
    public Object industryDepId;
    public String itemCode;
    public String launchAuthTime;
    public String limitTimeUnit;
    /**
     * An int that reads 0 when unset. Its unit is the separate limitTimeUnit string and nothing
     * here combines the two, so a limit of 3 only has meaning alongside that unit text.
     */
    public int limitTimeValue;
    public String name;
    public Object primaryDep;
    public String dutyDepName;  //主办部门
    /**
     * An int that reads 0 when unset, so an unset status can't be told apart from one set to 0.
     */
    public int openStatus;
    public String operateProcess;
    public String smallTypeId;
    public String smallTypeName;
    public String tagsCode;
    public String tagsName;
    public String workingContent;


    public String getAuthStatus() {
        return authStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public Object getAuthUser() {
        return authUser;
    }

    public String getBigTypeId() {
        return bigTypeId;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getCheckBasis() {
        return checkBasis;
    }

    public String getCheckFreq() {
        return checkFreq;
    }

    public Object getCheckObj() {
        return checkObj;
    }

    public String getCheckObjName() {
        return checkObjName;
    }

    public String getClosingStandard() {
        return closingStandard;
    }

    public String getCreateTime() {
        return createTime;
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

    public String getGeneralGuidance() {
        return generalGuidance;
    }

    public Object getHelpDep() {
        return helpDep;
    }

    /**
     * The accessor name and field name differ. Tools that map by accessor see a helpDepName
     * property, while those that read fields see assistDepName, so mapping or reflection code must
     * use the matching name.
     */
    public String getHelpDepName() {
        return assistDepName;
    }

    public String getId() {
        return id;
    }

    /**
     * Reads departmentName, so the property seen through accessors is industryDep, a String kept
     * apart from the Object field industryDepId.
     */
    public String getIndustryDep() {
        return departmentName;
    }

    public Object getIndustryDepId() {
        return industryDepId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getLaunchAuthTime() {
        return launchAuthTime;
    }

    public String getLimitTimeUnit() {
        return limitTimeUnit;
    }

    public int getLimitTimeValue() {
        return limitTimeValue;
    }

    public String getName() {
        return name;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public String getOperateProcess() {
        return operateProcess;
    }

    public Object getPrimaryDep() {
        return primaryDep;
    }

    /**
     * Reads dutyDepName, so accessor-based tools see primaryDepName and field-based ones see
     * dutyDepName; the Object field primaryDep is separate.
     */
    public String getPrimaryDepName() {
        return dutyDepName;
    }

    public String getSmallTypeId() {
        return smallTypeId;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public String getTagsCode() {
        return tagsCode;
    }

    public String getTagsName() {
        return tagsName;
    }

    public String getWorkingContent() {
        return workingContent;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public void setAuthUser(Object authUser) {
        this.authUser = authUser;
    }

    public void setBigTypeId(String bigTypeId) {
        this.bigTypeId = bigTypeId;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setCheckBasis(String checkBasis) {
        this.checkBasis = checkBasis;
    }

    public void setCheckFreq(String checkFreq) {
        this.checkFreq = checkFreq;
    }

    public void setCheckObj(Object checkObj) {
        this.checkObj = checkObj;
    }

    public void setCheckObjName(String checkObjName) {
        this.checkObjName = checkObjName;
    }

    public void setClosingStandard(String closingStandard) {
        this.closingStandard = closingStandard;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setGeneralGuidance(String generalGuidance) {
        this.generalGuidance = generalGuidance;
    }

    public void setHelpDep(Object helpDep) {
        this.helpDep = helpDep;
    }

    /**
     * Writes assistDepName, the field getHelpDepName returns; helpDep is not touched.
     */
    public void setHelpDepName(String assistDepName) {
        this.assistDepName = assistDepName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes departmentName, the field getIndustryDep returns; industryDepId is left as is.
     */
    public void setIndustryDep(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setIndustryDepId(Object industryDepId) {
        this.industryDepId = industryDepId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setLaunchAuthTime(String launchAuthTime) {
        this.launchAuthTime = launchAuthTime;
    }

    public void setLimitTimeUnit(String limitTimeUnit) {
        this.limitTimeUnit = limitTimeUnit;
    }

    /**
     * Any int is accepted, zero or negative included; no range check happens here.
     */
    public void setLimitTimeValue(int limitTimeValue) {
        this.limitTimeValue = limitTimeValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setOperateProcess(String operateProcess) {
        this.operateProcess = operateProcess;
    }

    public void setPrimaryDep(Object primaryDep) {
        this.primaryDep = primaryDep;
    }

    /**
     * Writes dutyDepName, the field getPrimaryDepName returns; primaryDep is left as is.
     */
    public void setPrimaryDepName(String dutyDepName) {
        this.dutyDepName = dutyDepName;
    }

    public void setSmallTypeId(String smallTypeId) {
        this.smallTypeId = smallTypeId;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public void setTagsCode(String tagsCode) {
        this.tagsCode = tagsCode;
    }

    public void setTagsName(String tagsName) {
        this.tagsName = tagsName;
    }

    public void setWorkingContent(String workingContent) {
        this.workingContent = workingContent;
    }
}
