/*
 * Holds one entry of the event catalog. It covers names and ids for the big and small categories,
 * tags, the time limit for handling, and the standards and process text for defining, filing,
 * feedback and closing. It also records the departments in charge and the approval state. All
 * values are plain public fields read and written through getters and setters without checks, and
 * times and statuses are kept as strings that are not parsed here. The department name is the one
 * field whose accessor names differ from the field name. toString gives the event name.
 */
package com.zenrira.bririlia.model;

/***
 * 事件清单
 */
public class EventItem extends BaseBean {

    // 主键
    public String id;

    // 开启状态
    public int openStatus;

    // 事件名称
    public String name;

    // 大类名称
    public String bigTypeName;

    // 大类id
    public String bigTypeId;

    // 小类名称
    public String smallTypeName;

    // 小类id
    public String smallTypeId;

    // 基础标签
    public String tagsName;

    // 标签编号
    public String tagsCode;

    // 启用认定时间
    public String launchAuthTime;

    // 创建时间
    public String createTime;

    // 限时处理数值
    public int limitTimeValue;

    // 限时处理单位
    public String limitTimeUnit;

    // 事件编号
    public String itemCode;

    // 界定标准
    public String definingStandard;

    // 主责部门
    public String primaryDep;

    // 协助部门
    public String helpDep;

    // 检查频率
    public String checkFreq;

    // 检查依据
    public String checkBasis;

    // 检查对象名称
    public String checkObjName;

    // 检查对象编号
    public String checkObj;

    // 备案标准
    public String filingStandard;

    // 操作流程
    public String operateProcess;

    // 工作内容
    public String workingContent;

    // 反馈事件标准
    public String feedbackStandard;

    // 结案标准
    public String closingStandard;

    // 上级业务管理部门
    public String departmentName;

    // 上级业务管理部门主键
    public String industryDepId;

    // 认定人
    public String authUser;

    // 认定状态
    public String authStatus;


    // 认定时间
    public String authTime;

    // 《一般性指引》
    public String generalGuidance;

    /**
     * authStatus, authUser and authTime are separate strings, and nothing here keeps them in step.
     * Setting the status does not record a time or a user.
     */
    public String getAuthStatus() {
        return authStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public String getAuthUser() {
        return authUser;
    }

    /**
     * Each category is held as an id plus a display name: bigTypeId with bigTypeName, and
     * smallTypeId with smallTypeName. Each setter changes one half only, so update both together
     * to keep a pair matching.
     */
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

    /**
     * checkObj holds the check object's number and checkObjName its name. Like the category pairs,
     * the two are set independently.
     */
    public String getCheckObj() {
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

    public String getHelpDep() {
        return helpDep;
    }

    /**
     * id is the primary key. itemCode is a separate event number and is not derived from id.
     */
    public String getId() {
        return id;
    }

    /**
     * Reads departmentName, because there is no industryDep field. getIndustryDep and the public
     * departmentName field are two routes to the same value.
     */
    public String getIndustryDep() {
        return departmentName;
    }

    /**
     * industryDepId is stored apart from departmentName, and setIndustryDep does not touch it.
     * Changing the department name leaves the old id in place unless this id is set too.
     */
    public String getIndustryDepId() {
        return industryDepId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getLaunchAuthTime() {
        return launchAuthTime;
    }

    /**
     * The time limit is split into a number and a unit string that are read together. For example,
     * a limitTimeValue of 3 means three of whatever unit limitTimeUnit names.
     */
    public String getLimitTimeUnit() {
        return limitTimeUnit;
    }

    /**
     * An int field, so an item whose limit was never set reports 0 rather than no value.
     */
    public int getLimitTimeValue() {
        return limitTimeValue;
    }

    public String getName() {
        return name;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int getOpenStatus() {
        return openStatus;
    }

    public String getOperateProcess() {
        return operateProcess;
    }

    public String getPrimaryDep() {
        return primaryDep;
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

    public void setAuthUser(String authUser) {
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

    public void setCheckObj(String checkObj) {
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

    public void setHelpDep(String helpDep) {
        this.helpDep = helpDep;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes departmentName, the same field that getIndustryDep reads.
     */
    public void setIndustryDep(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setIndustryDepId(String industryDepId) {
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
     * No range check is made, so zero or negative values are stored as given.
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

    public void setPrimaryDep(String primaryDep) {
        this.primaryDep = primaryDep;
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
        // Returns the name field, which may be null if it was never set.
        return this.name;
    }
}
