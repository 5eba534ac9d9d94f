/*
 * Holds one task record as a plain data bean. Its public fields can also be reached through
 * matching getters and setters, so both paths read and write the same storage. No method
 * validates, converts or copies anything: times stay strings, flags and codes stay ints, and the
 * three fields typed Object accept any value, leaving interpretation to the caller. The list of
 * image strings is shared by reference between the bean and whoever set or read it.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * Extends BaseBean, so whatever state BaseBean defines is carried along with the fields declared
 * here.
 */
public class ZywgyTask extends BaseBean{

            /**
             * Typed Object, like distance and updater, so whatever the filler assigns is kept as
             * is; readers must check the runtime type before casting.
             */
            public Object backRemark;
            /**
             * bigTypeName here and smallTypeName below are free strings set independently; no
             * check ties one to the other.
             */
            public String bigTypeName;
            public String businessId;
            public String comments;
            /**
             * Creation, deal and update times are plain strings with no parsing or ordering check,
             * so comparing them only works if the producer uses a sortable format.
             */
            public String createTime;
            public String creator;
            public String dealTime;
            public String description;
            public Object distance;
            public String eventAddress;
            public String eventDesc;
            public String eventName;
            public String handlingOuId;
            public String handlingOuName;
            /**
             * The identifier fields id, businessId, instanceId, taskInstanceId, taskDefId and
             * schemaId are stored side by side as strings; none is derived from another in this
             * class.
             */
            public String id;
            public String instanceId;
            /**
             * Stored as an int rather than a boolean, so any integer is accepted; it is 0 until
             * set.
             */
            public int isBack;
            /**
             * Defaults to false. Its getter is named isIsDeleted, which JavaBeans introspection
             * maps back to a property called isDeleted.
             */
            public boolean isDeleted;
            public String issueNum;
            public String psotId;
            public String reportMode;
            public String schemaId;
            public String smallTypeName;
            /**
             * Any int is accepted without a range check; the meaning of each numeric status is not
             * defined in this class.
             */
            public int status;
            public String subject;
            public String taskDefId;
            public String taskDefLabel;
            public String taskInstanceId;
            public String thirdPartNum;
            public String uocCode;
            public String updateTime;
            public Object updater;
            /**
             * Changed only by setVersion or direct field access; nothing here increments it.
             */
            public int version;
            /**
             * Has no initializer, so it is null until assigned; callers iterating it must handle
             * null.
             */
            public List<String> imgs;

    public Object getBackRemark() {
        return backRemark;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getComments() {
        return comments;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getDescription() {
        return description;
    }

    public Object getDistance() {
        return distance;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getEventName() {
        return eventName;
    }

    public String getHandlingOuId() {
        return handlingOuId;
    }

    public String getHandlingOuName() {
        return handlingOuName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes made to the result appear in this bean.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public int getIsBack() {
        return isBack;
    }

    public String getIssueNum() {
        return issueNum;
    }

    public String getPsotId() {
        return psotId;
    }

    public String getReportMode() {
        return reportMode;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTaskDefId() {
        return taskDefId;
    }

    public String getTaskDefLabel() {
        return taskDefLabel;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public String getThirdPartNum() {
        return thirdPartNum;
    }

    public String getUocCode() {
        return uocCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Object getUpdater() {
        return updater;
    }

    public int getVersion() {
        return version;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    /**
     * Accepts any object, including null, and replaces the previous value without checks.
     */
    public void setBackRemark(Object backRemark) {
        this.backRemark = backRemark;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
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

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setHandlingOuId(String handlingOuId) {
        this.handlingOuId = handlingOuId;
    }

    public void setHandlingOuName(String handlingOuName) {
        this.handlingOuName = handlingOuName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller show up
     * here.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIssueNum(String issueNum) {
        this.issueNum = issueNum;
    }

    public void setPsotId(String psotId) {
        this.psotId = psotId;
    }

    public void setReportMode(String reportMode) {
        this.reportMode = reportMode;
    }

    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTaskDefId(String taskDefId) {
        this.taskDefId = taskDefId;
    }

    public void setTaskDefLabel(String taskDefLabel) {
        this.taskDefLabel = taskDefLabel;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public void setThirdPartNum(String thirdPartNum) {
        this.thirdPartNum = thirdPartNum;
    }

    public void setUocCode(String uocCode) {
        this.uocCode = uocCode;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(Object updater) {
        this.updater = updater;
    }

    /**
     * Overwrites the stored value with no comparison against the current one.
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
