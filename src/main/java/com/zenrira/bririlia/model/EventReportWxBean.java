/*
 * Carries one submitted report record as a bean, with field meanings listed in the Javadoc above
 * the fields. Every getter returns its field and every setter stores its argument, with no
 * fallbacks. So an empty reportTitle, srcPicture, status or updateTime comes back empty rather
 * than replaced, as EventReportNew's getters would do. Its deletion flag is exposed as the bean
 * property isDeleted through isIsDeleted and setIsDeleted, unlike the property deleted that
 * EventReportNew exposes.
 */
package com.zenrira.bririlia.model;

/**
 * 上报记录信息
 */
public class EventReportWxBean extends BaseBean {

    /**
     * reportTitle : 工单名字
     * bigTypeCode : 大类code
     * bigTypeName : 大类Str
     * smallTypeCode : 小类code
     * smallTypeName : 小类Str
     * eventDesc : 事件描述
     * eventAddress : 事件地址
     * fsLatitude : 纬度
     * fsLongitude : 经度
     * reportTime : 上报时间
     * status : 工单状态
     * srcPicture : 图片
     * srcVideo : 视频
     * srcAudio : 语音
     * disposalResult : 办结情况
     * disposalMethod : 处置办法code
     * disposalResultPicture : 办结图片
     * disposalResultVideo : 办结视频
     * comments : 处置意见
     * instanceNumber : 工单编号
     * processInstanceId : 流程id
     * itemId : 试卷id
     * caseInstanceId : 上报后的工单id
     * examineUserId : 执法人员id
     * examineUserName : 执法人员姓名
     * dutyUserId : 责任人id
     * taskType : 任务类型
     * examineTime : 办结时间
     * id : 主键
     * creator : 创建人ID
     * createTime : 创建时间
     * updater : 修改人ID
     * updateTime : 修改时间
     * version : 数据版本号
     * isDeleted : 删除标识
     */

    public String id;
    public String openId;
    public String reportEventId;
    public String reportTitle;
    public String bigTypeCode;
    public String bigTypeName;
    public String smallTypeCode;
    public String smallTypeName;
    public String eventDesc;
    public String eventAddress;
    public String fsLatitude;
    public String fsLongitude;
    public String reportTime;
    /**
     * Kept as a String, while EventReportRecord keeps status as an int, so values moved between
     * the two need converting.
     */
    public String status;
    public String srcPicture;
    public String srcVideo;
    public String srcAudio;
    public String disposalResult;
    /**
     * Primitive int, whereas EventReportNew holds disposalMethod as a nullable Integer; here an
     * unset value reads as 0 and null cannot be stored.
     */
    public int disposalMethod;
    public String disposalResultPicture;
    public String disposalResultVideo;
    public String comments;
    /**
     * Returned exactly as stored: unlike EventReportNew, no eventNum substitution happens when
     * this is empty.
     */
    public String instanceNumber;
    public String processInstanceId;
    public String itemId;
    public String caseInstanceId;
    public String examineUserId;
    public String examineUserName;
    public String dutyUserId;
    public String taskType;
    /**
     * Completion time kept as a string; nothing here parses or validates its format.
     */
    public String examineTime;
    public String creator;
    public String createTime;
    public String updater;
    public String updateTime;
    /**
     * Primitive int, so a bean that was never given a version reads 0.
     */
    public int    version;
    public boolean isDeleted;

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

    public String getCaseInstanceId() {
        return caseInstanceId;
    }

    public void setCaseInstanceId(String caseInstanceId) {
        this.caseInstanceId = caseInstanceId;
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

    /**
     * Never null: returns 0 when no method was set.
     */
    public int getDisposalMethod() {
        return disposalMethod;
    }

    public void setDisposalMethod(int disposalMethod) {
        this.disposalMethod = disposalMethod;
    }

    public String getDisposalResult() {
        return disposalResult;
    }

    public void setDisposalResult(String disposalResult) {
        this.disposalResult = disposalResult;
    }

    public String getDisposalResultPicture() {
        return disposalResultPicture;
    }

    public void setDisposalResultPicture(String disposalResultPicture) {
        this.disposalResultPicture = disposalResultPicture;
    }

    public String getDisposalResultVideo() {
        return disposalResultVideo;
    }

    public void setDisposalResultVideo(String disposalResultVideo) {
        this.disposalResultVideo = disposalResultVideo;
    }

    public String getDutyUserId() {
        return dutyUserId;
    }

    public void setDutyUserId(String dutyUserId) {
        this.dutyUserId = dutyUserId;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public String getExamineUserId() {
        return examineUserId;
    }

    public void setExamineUserId(String examineUserId) {
        this.examineUserId = examineUserId;
    }

    public String getExamineUserName() {
        return examineUserName;
    }

    public void setExamineUserName(String examineUserName) {
        this.examineUserName = examineUserName;
    }

    public String getFsLatitude() {
        return fsLatitude;
    }

    public void setFsLatitude(String fsLatitude) {
        this.fsLatitude = fsLatitude;
    }

    public String getFsLongitude() {
        return fsLongitude;
    }

    public void setFsLongitude(String fsLongitude) {
        this.fsLongitude = fsLongitude;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstanceNumber() {
        return instanceNumber;
    }

    public void setInstanceNumber(String instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    /**
     * The doubled prefix follows the JavaBean rule for a boolean property named isDeleted.
     * Renaming the method to isDeleted() would change the introspected property name to deleted.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getReportEventId() {
        return reportEventId;
    }

    public void setReportEventId(String reportEventId) {
        this.reportEventId = reportEventId;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * Returns reportTitle even when it is empty; there is no fallback to an event name here.
     */
    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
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

    public String getSrcAudio() {
        return srcAudio;
    }

    public void setSrcAudio(String srcAudio) {
        this.srcAudio = srcAudio;
    }

    /**
     * No fallback to an image field: an empty srcPicture is returned as is.
     */
    public String getSrcPicture() {
        return srcPicture;
    }

    public void setSrcPicture(String srcPicture) {
        this.srcPicture = srcPicture;
    }

    public String getSrcVideo() {
        return srcVideo;
    }

    public void setSrcVideo(String srcVideo) {
        this.srcVideo = srcVideo;
    }

    /**
     * Returns the stored status string only; no audit value is consulted.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * Returned as stored, with no substitution from examineTime or any other time field.
     */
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

    public int getVersion() {
        return version;
    }

    /**
     * Stores any int, including 0 or negative values; nothing in this class increments or checks
     * it.
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
