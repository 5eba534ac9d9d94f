/*
 * Holds one event type item record: its authorization state, time limit, type hierarchy (big and
 * small type ids, names and inner codes), item identity, responsible departments and a set of
 * free-text standards and guidance. Every field is public and also has a plain getter and setter,
 * so callers may use either route, and no method validates or transforms a value. The accessors
 * that do not match a same-named field are the IndustryDep pair, which share departmentName, and
 * toString, which yields name.
 */
package com.zenrira.bririlia.model;

/**
 * 事件处置权限实体
 */

public class EventTypeItemBean extends BaseBean {

    /**
     * openStatus and limitTimeValue are ints, so an unset value reads as 0 rather than null, and
     * callers cannot tell a missing value from an explicit zero.
     */
    public int openStatus;
    /**
     * limitTimeUnit is a separate string beside limitTimeValue and nothing here converts between
     * units, so the two must be read together to interpret the limit.
     */
    public String limitTimeUnit;
    public String businessDomainId;
    public String authStatus;
    /**
     * createTime, authTime and launchAuthTime are plain strings; no parsing or format rule is
     * applied to them in this class.
     */
    public String createTime;
    public String smallTypeName;
    public String tagsName;
    public int limitTimeValue;
    /**
     * authUser is typed Object, so its shape is not fixed here; code reading it must check its
     * runtime type before casting.
     */
    public Object authUser;
    public String id;
    public String tagsCode;
    public String name;
    public String authTime;

    public String itemName;
    public String itemId;
    public String itemCode;
    public String bigInnerCode;
    public String smallInnerCode;
    /**
     * departmentName has no accessor of its own name; getIndustryDep and setIndustryDep read and
     * write it, and so does direct access to this public field.
     */
    public String departmentName;

    /**
     * checkObjName and checkObj are typed Object like authUser, so readers must check what was
     * actually stored before using either.
     */
    public Object checkObjName;
    public String launchAuthTime;
    public String primaryDep;
    public String industryDepId;
    public String filingStandard;
    public String operateProcess;
    public String definingStandard;
    public String checkFreq;
    public String bigTypeName;
    public String closingStandard;
    public String feedbackStandard;
    public String smallTypeId;
    public String checkBasis;
    public Object checkObj;
    public String bigTypeId;
    public String workingContent;
    public String helpDep;
    public String itemProcessId;
    public String generalGuidance;

    public String getAuthStatus() {
        return authStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public Object getAuthUser() {
        return authUser;
    }

    public String getBigInnerCode() {
        return bigInnerCode;
    }

    public String getBigTypeId() {
        return bigTypeId;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getBusinessDomainId() {
        return businessDomainId;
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

    public Object getCheckObjName() {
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

    public String getHelpDep() {
        return helpDep;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns departmentName, not a field called industryDep, so a value stored with
     * setIndustryDep comes back both here and through the departmentName field.
     */
    public String getIndustryDep() {
        return departmentName;
    }

    /**
     * industryDepId is a separate field that setIndustryDep never touches, so a department's id
     * and name must each be set on their own.
     */
    public String getIndustryDepId() {
        return industryDepId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemProcessId() {
        return itemProcessId;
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

    public String getPrimaryDep() {
        return primaryDep;
    }

    public String getSmallInnerCode() {
        return smallInnerCode;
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

    public void setBigInnerCode(String bigInnerCode) {
        this.bigInnerCode = bigInnerCode;
    }

    public void setBigTypeId(String bigTypeId) {
        this.bigTypeId = bigTypeId;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setBusinessDomainId(String businessDomainId) {
        this.businessDomainId = businessDomainId;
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

    public void setCheckObjName(Object checkObjName) {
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

    public void setHelpDep(String helpDep) {
        this.helpDep = helpDep;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes departmentName, overwriting anything placed there directly, and leaves industryDepId
     * as it was.
     */
    public void setIndustryDep(String ndustryDep) {
        this.departmentName = ndustryDep;
    }

    public void setIndustryDepId(String industryDepId) {
        this.industryDepId = industryDepId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemProcessId(String itemProcessId) {
        this.itemProcessId = itemProcessId;
    }

    public void setLaunchAuthTime(String launchAuthTime) {
        this.launchAuthTime = launchAuthTime;
    }

    public void setLimitTimeUnit(String limitTimeUnit) {
        this.limitTimeUnit = limitTimeUnit;
    }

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

    public void setPrimaryDep(String primaryDep) {
        this.primaryDep = primaryDep;
    }

    public void setSmallInnerCode(String smallInnerCode) {
        this.smallInnerCode = smallInnerCode;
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

    @Override
    public String toString() {
        // Returns name alone, so any code that prints this object or builds a label from it shows
        // only the name, and gets null when name was never set.
        return name;
    }

}
