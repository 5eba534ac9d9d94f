/*
 * Plain data holder for one assist task, read and written through getters and setters that return
 * or store each field as is, with no check or conversion. It keeps several separate ids for the
 * task, its record, its form, its object and its rollback; none is derived from another in this
 * class. The nested GridUser describes each user the task was sent to and offers only getters.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * An assist (co-sponsored) task: what it is about, its object, its times and states, the files, and the grid users it was sent to.
 */
public class AssistTask extends BaseBean {
    public String id;
    public String taskId;
    public String recordId;
    public String coSponsorTaskId;
    public String formId;
    public String formName;
    public String formTaskId;
    /**
     * name and taskName are kept apart; neither is filled from the other here.
     */
    public String name;
    public String taskName;
    public String content;
    public String contacts;
    public String phone;
    public String orgName;
    public String objId;
    public String objName;
    public String objAddress;
    public String taskObjId;
    public String taskObjAddress;
    /**
     * sponsorType is a free string; no values are checked here.
     */
    public String sponsorType;
    /**
     * A primitive int, so a task without a type reads as 0 rather than null.
     */
    public int taskType;
    /**
     * Times are kept as strings; nothing here parses or compares them.
     */
    public String startTime;
    public String endTime;
    public String fileUrl;
    public String completeDesc;
    public String auditResultDesc;
    /**
     * These three state fields are boxed and may be null when unset, unlike taskType and the
     * counts.
     */
    public Integer auditStatus;
    public Integer status;
    public Integer pleasedLevel;
    /**
     * Both counts are primitives and default to 0.
     */
    public int reckonCount;
    public int rlCount;
    /**
     * Both flags default to false when unset.
     */
    public boolean collection;
    public boolean suitable;
    /**
     * The rollback fields are plain strings, each null until set.
     */
    public String rollbackId;
    /**
     * This receiveName belongs to the task and is separate from the receiveName of each GridUser.
     */
    public String receiveName;
    public String rollbackTime;
    public String rollbackReasonDesc;
    /**
     * Null until set; callers see null and an empty list as different states.
     */
    public List<GridUser> sendInfoList;

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getCoSponsorTaskId() {
        return coSponsorTaskId;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormName() {
        return formName;
    }

    public String getFormTaskId() {
        return formTaskId;
    }

    public String getName() {
        return name;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getContent() {
        return content;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public String getObjAddress() {
        return objAddress;
    }

    public String getTaskObjId() {
        return taskObjId;
    }

    public String getTaskObjAddress() {
        return taskObjAddress;
    }

    public String getSponsorType() {
        return sponsorType;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getCompleteDesc() {
        return completeDesc;
    }

    public String getAuditResultDesc() {
        return auditResultDesc;
    }

    /**
     * May return null, and unboxing it into an int without a check throws NullPointerException.
     */
    public Integer getAuditStatus() {
        return auditStatus;
    }

    /**
     * Also boxed, so compare it with equals or after a null check.
     */
    public Integer getStatus() {
        return status;
    }

    public Integer getPleasedLevel() {
        return pleasedLevel;
    }

    public int getReckonCount() {
        return reckonCount;
    }

    public int getRlCount() {
        return rlCount;
    }

    public boolean isCollection() {
        return collection;
    }

    public boolean isSuitable() {
        return suitable;
    }

    public String getRollbackId() {
        return rollbackId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getRollbackTime() {
        return rollbackTime;
    }

    public String getRollbackReasonDesc() {
        return rollbackReasonDesc;
    }

    /**
     * Returns the list held by the task, so changes made through it change the task too.
     */
    public List<GridUser> getSendInfoList() {
        return sendInfoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setCoSponsorTaskId(String coSponsorTaskId) {
        this.coSponsorTaskId = coSponsorTaskId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setFormTaskId(String formTaskId) {
        this.formTaskId = formTaskId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setObjAddress(String objAddress) {
        this.objAddress = objAddress;
    }

    public void setTaskObjId(String taskObjId) {
        this.taskObjId = taskObjId;
    }

    public void setTaskObjAddress(String taskObjAddress) {
        this.taskObjAddress = taskObjAddress;
    }

    public void setSponsorType(String sponsorType) {
        this.sponsorType = sponsorType;
    }

    /**
     * Stores any int; no range is enforced.
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setCompleteDesc(String completeDesc) {
        this.completeDesc = completeDesc;
    }

    public void setAuditResultDesc(String auditResultDesc) {
        this.auditResultDesc = auditResultDesc;
    }

    /**
     * Accepts null, which clears the audit state.
     */
    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setPleasedLevel(Integer pleasedLevel) {
        this.pleasedLevel = pleasedLevel;
    }

    public void setReckonCount(int reckonCount) {
        this.reckonCount = reckonCount;
    }

    public void setRlCount(int rlCount) {
        this.rlCount = rlCount;
    }

    /**
     * Sets only the flag; no other field of the task changes.
     */
    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setSuitable(boolean suitable) {
        this.suitable = suitable;
    }

    public void setRollbackId(String rollbackId) {
        this.rollbackId = rollbackId;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setRollbackTime(String rollbackTime) {
        this.rollbackTime = rollbackTime;
    }

    public void setRollbackReasonDesc(String rollbackReasonDesc) {
        this.rollbackReasonDesc = rollbackReasonDesc;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show here.
     */
    public void setSendInfoList(List<GridUser> sendInfoList) {
        this.sendInfoList = sendInfoList;
    }

    /** A grid user the task was sent to. */
    public static class GridUser extends BaseBean {
        public String receiveId;
        public String receiveName;
        public String gridCode;
        public String gridName;
        public String userType;
        public String userTypeDesc;

        /**
         * userTypeDesc sits beside userType; this class does not derive one from the other.
         */
        public String getUserTypeDesc() {
            return userTypeDesc;
        }

        public String getReceiveId() {
            return receiveId;
        }

        public String getReceiveName() {
            return receiveName;
        }

        /**
         * gridCode and gridName are stored independently of each other.
         */
        public String getGridCode() {
            return gridCode;
        }

        public String getGridName() {
            return gridName;
        }

        public String getUserType() {
            return userType;
        }
    }
}
