/*
 * Holds one event-handling task as a flat data record: ids that link it to an event, a process
 * instance and a handling object, Integer status codes, and display text such as names, addresses,
 * coordinates, deadlines and distance. Each field is public and has a plain getter and setter that
 * only read or assign it, with no checks, conversions or links between fields. Because the fields
 * are public, code can bypass the setters, so nothing here keeps two fields consistent. Times,
 * coordinates and the distance label are kept as strings exactly as they are set.
 */
package com.zenrira.bririlia.model;

/**
 * Adds only fields and accessors to BaseBean and overrides neither equals nor hashCode here.
 */
public class EventTask extends BaseBean {

    //任务id
    public String id;
    // 事件id
    public String eventId;
    // 处置动作的id
    public String taskObjId;
    // 所属区域宫格编码
    public String smallTypeCode;
    // 岗位id
    public String postId;


    /**
     * Boxed Integer like the other status codes, so an unset value stays null, and unboxing it
     * into an int (for example in a switch or in an == against a literal) throws
     * NullPointerException.
     */
    public Integer rollbackAuditStatus;
    // 工单类型
    public Integer ticketType;
    // 认领状态
    public Integer claimStatus;

    /**
     * No allowed values are enforced for this or the other Integer codes; any Integer or null is
     * stored as given.
     */
    public Integer verifyStatus;
    // 处置状态
    public Integer checkStatus;
    // 回退状态
    public Integer againStatus;

    /**
     * Task instance id, stored separately from instanceId below; setting one never changes the
     * other.
     */
    public String taskInstanceId;

    // 流程实例id
    public String instanceId;

    /**
     * Typed as Object, so whatever was assigned comes back unchanged from getTaskObj, and callers
     * must cast it to the type they expect.
     */
    public Object taskObj;

    public String taskObjCode;

    public String claimUserId;

    /**
     * Kept as text; no date parsing or format check happens in this class.
     */
    public String date;

    public String eventDescribe;

    public String catalog;

    public String smallTypeName;

    public String bigTypeName;

    public String eventName;
    // 地址
    public String address;
    // 事件地址
    public String eventAddress;
    // 坐标x
    public String taskObjX;

    /**
     * Primitive double, so a task whose distance was never set reports 0.0 rather than null, and a
     * real distance of 0 looks the same. It is not linked to distanceStr, so setting one leaves
     * the other as it was.
     */
    public double distance;

    /**
     * Second coordinate, paired with taskObjX; both are strings, so any numeric use needs the
     * caller to parse them.
     */
    public String taskObjY;

    public String eventNum;

    public String deadline;

    public String updateTime;

    public String position;

    public String tag;

    public String comments;

    public String taskType;

    /**
     * Remaining time as text; it is not computed from deadline here, so the two agree only if the
     * code that fills them keeps them in step.
     */
    public String remainingTime;

    public String distanceStr;

    public String eventImage;

    public String dealTime;

    public String bigTypeCode;

    public String rollbackId;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgainStatus(Integer againStatus) {
        this.againStatus = againStatus;
    }

    public void setBigTypeCode(String bigTypeCode) {
        this.bigTypeCode = bigTypeCode;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setClaimStatus(Integer claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setClaimUserId(String claimUserId) {
        this.claimUserId = claimUserId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    /**
     * Assigns only the number; distanceStr keeps its previous text, so a caller that shows the
     * label must set that too.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public void setEventDescribe(String eventDescribe) {
        this.eventDescribe = eventDescribe;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventNum(String eventNum) {
        this.eventNum = eventNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setRollbackAuditStatus(Integer rollbackAuditStatus) {
        this.rollbackAuditStatus = rollbackAuditStatus;
    }

    public void setRollbackId(String rollbackId) {
        this.rollbackId = rollbackId;
    }

    public void setSmallTypeCode(String smallTypeCode) {
        this.smallTypeCode = smallTypeCode;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public void setTaskObj(Object taskObj) {
        this.taskObj = taskObj;
    }

    public void setTaskObjCode(String taskObjCode) {
        this.taskObjCode = taskObjCode;
    }

    public void setTaskObjId(String taskObjId) {
        this.taskObjId = taskObjId;
    }

    public void setTaskObjX(String taskObjX) {
        this.taskObjX = taskObjX;
    }

    public void setTaskObjY(String taskObjY) {
        this.taskObjY = taskObjY;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTicketType(Integer ticketType) {
        this.ticketType = ticketType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getAddress() {
        return address;
    }

    public Integer getAgainStatus() {
        return againStatus;
    }

    public String getBigTypeCode() {
        return bigTypeCode;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getCatalog() {
        return catalog;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public Integer getClaimStatus() {
        return claimStatus;
    }

    public String getClaimUserId() {
        return claimUserId;
    }

    public String getComments() {
        return comments;
    }

    public String getDate() {
        return date;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDealTime() {
        return dealTime;
    }

    /**
     * Returns 0.0 when setDistance was never called, because a primitive double field starts at
     * that default.
     */
    public double getDistance() {
        return distance;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public String getEventDescribe() {
        return eventDescribe;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventImage() {
        return eventImage;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventNum() {
        return eventNum;
    }

    public String getId() {
        return id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getPosition() {
        return position;
    }

    public String getPostId() {
        return postId;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    /**
     * May return null for a task whose rollback audit status was never set, so check it before
     * unboxing.
     */
    public Integer getRollbackAuditStatus() {
        return rollbackAuditStatus;
    }

    public String getRollbackId() {
        return rollbackId;
    }

    public String getSmallTypeCode() {
        return smallTypeCode;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public String getTag() {
        return tag;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public Object getTaskObj() {
        return taskObj;
    }

    public String getTaskObjCode() {
        return taskObjCode;
    }

    public String getTaskObjId() {
        return taskObjId;
    }

    public String getTaskObjX() {
        return taskObjX;
    }

    public String getTaskObjY() {
        return taskObjY;
    }

    public String getTaskType() {
        return taskType;
    }

    public Integer getTicketType() {
        return ticketType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }
}
