/*
 * Holds one calendar task record as plain mutable data, together with a nested list of inspection
 * records, and has no logic beyond storing and returning values. Every field is public and also
 * has a getter and setter that read or write that same field directly, so a write through one path
 * is seen through the other. No accessor validates, converts or copies anything. A freshly built
 * object has every String and the list set to null and every int set to 0. InspectionListBean
 * records reach a task only through inspectionList.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class CalendarTaskItemItemBean extends BaseBean {

    /**
     * address and eventAddress are separate fields, and nothing here fills one from the other, so
     * a caller must choose which one to read.
     */
    public String address;
    /**
     * The int status fields (againStatus, auditStatus, checkStatus, claimStatus, status,
     * verifyStatus) carry codes that this class neither defines nor checks. Any int is accepted,
     * and an unset field reads as 0, which cannot be told apart from a real code 0.
     */
    public int againStatus;
    /**
     * auditReason is linked to auditStatus only by its name; setting one never changes the other.
     */
    public String auditReason;
    public int auditStatus;
    /**
     * The type is held as a code/name pair at two levels (bigType and smallType). Code and name
     * are stored independently, so changing a code leaves its name as it was.
     */
    public String bigTypeCode;
    public String bigTypeName;
    public String catalog;
    public int checkStatus;
    public int claimStatus;
    public String claimUserId;
    public String comments;
    public String completeDesc;
    /**
     * Every time or date value here (completeTime, date, deadline, dealTime, remainingTime,
     * rollbackTime, taskEndTime, taskStartTime, updateTime) is kept as a raw String. Nothing
     * parses or compares them, so sorting or arithmetic must be done by callers after parsing,
     * with null handled first.
     */
    public String completeTime;
    public String date;
    public String deadline;
    public String dealTime;
    /**
     * distance is an int and distanceStr is a separate String, and neither is computed from the
     * other. After setDistance(120), getDistanceStr() still returns whatever was last set there,
     * or null.
     */
    public int distance;
    public String distanceStr;
    public String eventAddress;
    public String eventDescribe;
    /**
     * The event fields are stored as given; eventImage and fileUrl are plain Strings that nothing
     * here resolves, loads or checks.
     */
    public String eventId;
    public String eventImage;
    public String eventName;
    public String eventNum;
    public String fileUrl;
    /**
     * flowTubeAuditStatus and rollbackAuditStatus are Strings, while auditStatus is an int, so
     * these two must be compared with equals rather than ==.
     */
    public String flowTubeAuditDesc;
    public String flowTubeAuditStatus;
    public String formId;
    public String formName;
    /**
     * id, instanceId, taskInstanceId, recordId, eventId, formId, rollbackId and taskObjId are
     * independent String identifiers; no accessor derives one from another.
     */
    public String id;
    /**
     * Holds whichever List reference was last assigned and stays null until then, so callers
     * should check for null before iterating.
     */
    public List<InspectionListBean> inspectionList;
    public String instanceId;
    /**
     * isObsolete is an int rather than a boolean, so it can hold values other than 0 and 1. Its
     * accessors getIsObsolete and setIsObsolete give the JavaBeans property name isObsolete.
     */
    public int isObsolete;
    /**
     * itemIds is a single String, and this class neither splits nor validates it.
     */
    public String itemIds;
    public String receiveName;
    public String recordId;
    public String remainingTime;
    public String rollbackAuditStatus;
    public String rollbackId;
    public String rollbackTime;
    public String smallTypeCode;
    public String smallTypeName;
    public int status;
    public String tag;
    public String taskContent;
    public String taskEndTime;
    public String taskInstanceId;
    public String taskName;
    public String taskObj;
    public String taskObjCode;
    public String taskObjId;
    /**
     * taskObjX and taskObjY are Strings, so a caller needing numbers must parse them and handle
     * the null a fresh object holds.
     */
    public String taskObjX;
    public String taskObjY;
    public String taskStartTime;
    /**
     * taskType and ticketType are plain ints with no range check; any value set is returned
     * unchanged.
     */
    public int taskType;
    public int ticketType;
    public String updateTime;
    public int verifyStatus;

    /**
     * Returns the stored value, which may be null, and does not fall back to eventAddress when
     * empty.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAgainStatus() {
        return againStatus;
    }

    public void setAgainStatus(int againStatus) {
        this.againStatus = againStatus;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    /**
     * Returns 0 when the status was never set, the same as an explicit setAuditStatus(0).
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getBigTypeCode() {
        return bigTypeCode;
    }

    public void setBigTypeCode(String bigTypeCode) {
        this.bigTypeCode = bigTypeCode;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(int claimStatus) {
        this.claimStatus = claimStatus;
    }

    public String getClaimUserId() {
        return claimUserId;
    }

    public void setClaimUserId(String claimUserId) {
        this.claimUserId = claimUserId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCompleteDesc() {
        return completeDesc;
    }

    public void setCompleteDesc(String completeDesc) {
        this.completeDesc = completeDesc;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    /**
     * Returns 0 both when unset and when the distance was set to 0.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public String getEventDescribe() {
        return eventDescribe;
    }

    public void setEventDescribe(String eventDescribe) {
        this.eventDescribe = eventDescribe;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventImage() {
        return eventImage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventNum() {
        return eventNum;
    }

    public void setEventNum(String eventNum) {
        this.eventNum = eventNum;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFlowTubeAuditDesc() {
        return flowTubeAuditDesc;
    }

    public void setFlowTubeAuditDesc(String flowTubeAuditDesc) {
        this.flowTubeAuditDesc = flowTubeAuditDesc;
    }

    /**
     * Returns the String as stored; a fresh object returns null here, not an empty string.
     */
    public String getFlowTubeAuditStatus() {
        return flowTubeAuditStatus;
    }

    public void setFlowTubeAuditStatus(String flowTubeAuditStatus) {
        this.flowTubeAuditStatus = flowTubeAuditStatus;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the live list rather than a copy, so adding to or removing from the result changes
     * this object's contents.
     */
    public List<InspectionListBean> getInspectionList() {
        return inspectionList;
    }

    /**
     * Stores the caller's list reference without copying, so later edits made through that
     * reference show up here. Passing null returns the field to its unset state.
     */
    public void setInspectionList(List<InspectionListBean> inspectionList) {
        this.inspectionList = inspectionList;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public int getIsObsolete() {
        return isObsolete;
    }

    public void setIsObsolete(int isObsolete) {
        this.isObsolete = isObsolete;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getRollbackAuditStatus() {
        return rollbackAuditStatus;
    }

    public void setRollbackAuditStatus(String rollbackAuditStatus) {
        this.rollbackAuditStatus = rollbackAuditStatus;
    }

    public String getRollbackId() {
        return rollbackId;
    }

    public void setRollbackId(String rollbackId) {
        this.rollbackId = rollbackId;
    }

    public String getRollbackTime() {
        return rollbackTime;
    }

    public void setRollbackTime(String rollbackTime) {
        this.rollbackTime = rollbackTime;
    }

    public String getSmallTypeCode() {
        return smallTypeCode;
    }

    public void setSmallTypeCode(String smallTypeCode) {
        this.smallTypeCode = smallTypeCode;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    /**
     * Returns the raw code; nothing in this class maps it to a label or checks its range.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskObj() {
        return taskObj;
    }

    public void setTaskObj(String taskObj) {
        this.taskObj = taskObj;
    }

    public String getTaskObjCode() {
        return taskObjCode;
    }

    public void setTaskObjCode(String taskObjCode) {
        this.taskObjCode = taskObjCode;
    }

    public String getTaskObjId() {
        return taskObjId;
    }

    public void setTaskObjId(String taskObjId) {
        this.taskObjId = taskObjId;
    }

    public String getTaskObjX() {
        return taskObjX;
    }

    public void setTaskObjX(String taskObjX) {
        this.taskObjX = taskObjX;
    }

    public String getTaskObjY() {
        return taskObjY;
    }

    public void setTaskObjY(String taskObjY) {
        this.taskObjY = taskObjY;
    }

    public String getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * One inspection record inside a task's inspectionList. Because the class is declared static,
     * it keeps no reference to an enclosing task and can be created on its own. As in the outer
     * class, every field is public with plain pass-through accessors.
     */
    public static class InspectionListBean {

        /**
         * checkNum and dangerNum are independent ints that start at 0; nothing keeps them
         * consistent with each other or with the list they sit in.
         */
        public int checkNum;
        public String comments;
        public String createTime;
        public String creator;
        public int dangerNum;
        public String departmentName;
        public String dutyDepName;
        public String formAnsId;
        /**
         * fsX, fsY, x and y are four independent Strings; none is computed from another, and all
         * start as null.
         */
        public String fsX;
        public String fsY;
        public String gridId;
        public String id;
        /**
         * inspecteDate, createTime and updateTime are raw Strings and are never parsed here.
         */
        public String inspecteDate;
        /**
         * inspecteMode is an unchecked int code that reads 0 when unset.
         */
        public int inspecteMode;
        public String inspecteObjAddress;
        public String inspecteObjId;
        public String inspecteObjName;
        public String inspecteObjResCode;
        public String inspectorIdentNo;
        public String inspectorName;
        /**
         * isCheck, isDeleted and isStandard are primitive booleans, so they default to false and
         * can never be null. Their getters isIsCheck, isIsDeleted and isIsStandard map under
         * JavaBeans naming back to properties named isCheck, isDeleted and isStandard.
         */
        public boolean isCheck;
        public boolean isDeleted;
        public boolean isStandard;
        public String itemIds;
        public String name;
        public String orgId;
        public String orgName;
        public String tag;
        public String updateTime;
        public String updater;
        /**
         * version starts at 0, and nothing here increments it on change; each setVersion call
         * simply overwrites it.
         */
        public int version;
        public String x;
        public String y;

        public int getCheckNum() {
            return checkNum;
        }

        public void setCheckNum(int checkNum) {
            this.checkNum = checkNum;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getDangerNum() {
            return dangerNum;
        }

        public void setDangerNum(int dangerNum) {
            this.dangerNum = dangerNum;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getDutyDepName() {
            return dutyDepName;
        }

        public void setDutyDepName(String dutyDepName) {
            this.dutyDepName = dutyDepName;
        }

        public String getFormAnsId() {
            return formAnsId;
        }

        public void setFormAnsId(String formAnsId) {
            this.formAnsId = formAnsId;
        }

        public String getFsX() {
            return fsX;
        }

        public void setFsX(String fsX) {
            this.fsX = fsX;
        }

        public String getFsY() {
            return fsY;
        }

        public void setFsY(String fsY) {
            this.fsY = fsY;
        }

        public String getGridId() {
            return gridId;
        }

        public void setGridId(String gridId) {
            this.gridId = gridId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getInspecteObjAddress() {
            return inspecteObjAddress;
        }

        public void setInspecteObjAddress(String inspecteObjAddress) {
            this.inspecteObjAddress = inspecteObjAddress;
        }

        public String getInspecteObjId() {
            return inspecteObjId;
        }

        public void setInspecteObjId(String inspecteObjId) {
            this.inspecteObjId = inspecteObjId;
        }

        public String getInspecteObjName() {
            return inspecteObjName;
        }

        public void setInspecteObjName(String inspecteObjName) {
            this.inspecteObjName = inspecteObjName;
        }

        public String getInspecteObjResCode() {
            return inspecteObjResCode;
        }

        public void setInspecteObjResCode(String inspecteObjResCode) {
            this.inspecteObjResCode = inspecteObjResCode;
        }

        public String getInspectorIdentNo() {
            return inspectorIdentNo;
        }

        public void setInspectorIdentNo(String inspectorIdentNo) {
            this.inspectorIdentNo = inspectorIdentNo;
        }

        public String getInspectorName() {
            return inspectorName;
        }

        public void setInspectorName(String inspectorName) {
            this.inspectorName = inspectorName;
        }

        /**
         * The doubled "is" comes from adding the boolean getter prefix to the field name isCheck.
         */
        public boolean isIsCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        /**
         * Returns false both for a record never marked and for one explicitly set to false.
         */
        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public boolean isIsStandard() {
            return isStandard;
        }

        public void setIsStandard(boolean isStandard) {
            this.isStandard = isStandard;
        }

        public String getItemIds() {
            return itemIds;
        }

        public void setItemIds(String itemIds) {
            this.itemIds = itemIds;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdater() {
            return updater;
        }

        public void setUpdater(String updater) {
            this.updater = updater;
        }

        /**
         * Returns the last value passed to setVersion, or 0 if none was passed.
         */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Returns the String exactly as stored; no numeric parsing happens here.
         */
        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }
    }
}
