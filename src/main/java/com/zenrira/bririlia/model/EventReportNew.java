/*
 * Holds one event report as a mutable bean: every field is public and has a getter and setter,
 * while six getters substitute a related field when their own one is empty. The pairs are
 * eventDesc from eventDescribe, eventName and reportTitle from each other, instanceNumber from
 * eventNum, srcPicture from eventImage, updateTime from taskDate then dealTime, and status from a
 * positive auditStatus. Setters store values as given and never apply these substitutions. So a
 * getter can return something other than the stored field, and code that reads the public fields
 * directly sees only the stored values.
 */
package com.zenrira.bririlia.model;

import app.util.AppUtils;

/**
 * Time fields such as createTime, reportTime, dealTime and taskDate are plain strings; nothing in
 * this class parses or checks their format.
 */
public class EventReportNew extends BaseBean {
	
	public String eventId;// 事件编号
	public int version;// 数据版本号
	public String creator;// 创建人ID
	public String updater;// 修改人ID
	public String createTime;// 创建时间
	public String updateTime;// 修改时间
	/**
	 * Exposed as the bean property deleted, not isDeleted, because its accessors are named
	 * isDeleted and setDeleted under the JavaBean naming rules for booleans.
	 */
	public boolean isDeleted;// 删除标识
	public String id;// 主键
	
	public String openId;
	public String reporterId;
	public String reporterName;
	public String eventName;
	public String reportTime;
	public int opera;
	public String eventAddress;
	public String eventDescribe;
	public String placeId;
	public String reportGridOnlyCode;// 上报网格唯一编码
	/**
	 * Primitive int, so it reads 0 when never set; getStatus turns it into text only when it is
	 * above 0, so 0 and negative values never replace an empty status.
	 */
	public int auditStatus;// 审核状态
	public String comments;
	/**
	 * Serves as the second fallback for getUpdateTime, used only when taskDate has no text.
	 */
	public String disposalResult;// 事件办结情况
	public String dealTime;// 处理时间（办结）
	public String visitObjectCode;
	public String visitObjectName;
	public String eventNum;
	public String eventTime;
	public String eventLevel;
	public String disposalResultPicture;
	public String disposalResultVideo;
	public String eventDesc;// 事件描述
	
	/**
	 * When this is empty, getStatus may answer with auditStatus instead, so the stored value and
	 * the getter result can differ.
	 */
	public String status;// 事件办理情况
	/**
	 * Serves as the first fallback for getUpdateTime, checked ahead of dealTime.
	 */
	public String taskDate;// 完成时间
	public String reportTitle;
	public String num;
	public int isItem;// 是否有试卷
	public String sourceName;
	/**
	 * Stands in for srcPicture in getSrcPicture when srcPicture is empty.
	 */
	public String eventImage;
	
	public String comment;// 事件审核意见
	public String temporaryStorageId;
	public String reportDate;// 上报时间
	public String bigTypeCode;// 事件类型
	public String bigTypeName;
	public String smallTypeCode;
	public String smallTypeName;
	public String latitude;
	public String longitude;
	public String fsLatitude;
	public String fsLongitude;
	public String reportGridName;// 上报网格名称
	/**
	 * Boxed, unlike auditStatus, so it stays null until set, and unboxing it before that throws a
	 * NullPointerException.
	 */
	public Integer eventStatus;
	public String instanceNumber;
	public String instanceId;
	public String itemId;
	public String itemAnsId;
	/**
	 * Nullable Integer here, so callers must tell an unset value apart from any real method code
	 * before unboxing.
	 */
	public Integer disposalMethod;
	public String reportModeName;
	public String taskType;// 任务编码
	public String bmid;
	public String bmmc;
	public String ajbh;// 案件编号
	public String sjid;
	public String sbsj;// 上报时间
	public String sjmc;// 事件名称
	public String sjdl;// 大类
	public String sjxl;// 小类
	public String sfdz;
	public String thirdPartNum;
	public String srcPicture;// 图片id
	public String srcVideo;// 视频id
	public String srcAudio;// 音频id

	public String getAjbh() {
		return ajbh;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public String getBigTypeCode() {
		return bigTypeCode;
	}

	public String getBigTypeName() {
		return bigTypeName;
	}

	public String getBmid() {
		return bmid;
	}

	public String getBmmc() {
		return bmmc;
	}

	public String getComment() {
		return comment;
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

	public Integer getDisposalMethod() {
		return disposalMethod;
	}

	public String getDisposalResult() {
		return disposalResult;
	}

	public String getDisposalResultPicture() {
		return disposalResultPicture;
	}

	public String getDisposalResultVideo() {
		return disposalResultVideo;
	}

	public String getEventAddress() {
		return eventAddress;
	}

	public String getEventDesc() {
		// Prefers eventDesc, and eventDescribe answers only when eventDesc is empty and
		// eventDescribe has text. Example: eventDesc empty and eventDescribe "pipe leak" gives
		// "pipe leak". If both are empty, the stored eventDesc comes back unchanged.
		if(AppUtils.isEmpty(eventDesc)&&AppUtils.hasText(eventDescribe)){
			return eventDescribe;
		}
		return eventDesc;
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

	public String getEventLevel() {
		return eventLevel;
	}

	public String getEventName() {
		// eventName and reportTitle fall back to each other in this getter and getReportTitle.
		// Each reads the other field directly, not the other getter, so there is no recursion.
		// With eventName empty and reportTitle "Road damage", this returns "Road damage".
		if(AppUtils.isEmpty(eventName)&&AppUtils.hasText(reportTitle)){
			return reportTitle;
		}
		return eventName;
	}

	public String getEventNum() {
		return eventNum;
	}

	public Integer getEventStatus() {
		return eventStatus;
	}

	public String getEventTime() {
		return eventTime;
	}

	public String getFsLatitude() {
		return fsLatitude;
	}

	public String getFsLongitude() {
		return fsLongitude;
	}

	public String getId() {
		return id;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public String getInstanceNumber() {
		// Falls back to eventNum when instanceNumber is empty, so a report that carries only
		// eventNum still yields a number here; getEventNum itself has no fallback.
		if(AppUtils.isEmpty(instanceNumber)&&AppUtils.hasText(eventNum)){
			return eventNum;
		}
		return instanceNumber;
	}

	public int getIsItem() {
		return isItem;
	}

	public String getItemAnsId() {
		return itemAnsId;
	}

	public String getItemId() {
		return itemId;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getNum() {
		return num;
	}

	public String getOpenId() {
		return openId;
	}

	public int getOpera() {
		return opera;
	}

	public String getPlaceId() {
		return placeId;
	}

	public String getReportDate() {
		return reportDate;
	}

	public String getReportGridName() {
		return reportGridName;
	}

	public String getReportGridOnlyCode() {
		return reportGridOnlyCode;
	}

	public String getReportModeName() {
		return reportModeName;
	}

	public String getReportTime() {
		return reportTime;
	}

	public String getReportTitle() {
		// Mirrors getEventName: an empty reportTitle is replaced by eventName when that has text,
		// and when both are set each getter keeps its own field.
		if(AppUtils.isEmpty(reportTitle)&&AppUtils.hasText(eventName)){
			return eventName;
		}
		return reportTitle;
	}

	public String getReporterId() {
		return reporterId;
	}

	public String getReporterName() {
		return reporterName;
	}

	public String getSbsj() {
		return sbsj;
	}

	public String getSfdz() {
		return sfdz;
	}

	public String getSjdl() {
		return sjdl;
	}

	public String getSjid() {
		return sjid;
	}

	public String getSjmc() {
		return sjmc;
	}

	public String getSjxl() {
		return sjxl;
	}

	public String getSmallTypeCode() {
		return smallTypeCode;
	}

	public String getSmallTypeName() {
		return smallTypeName;
	}

	public String getSourceName() {
		return sourceName;
	}

	public String getSrcAudio() {
		return srcAudio;
	}

	public String getSrcPicture() {
		// An empty srcPicture is answered with eventImage when that has text; srcVideo and
		// srcAudio have no such fallback.
		if(AppUtils.isEmpty(srcPicture)&&AppUtils.hasText(eventImage)){
			return eventImage;
		}
		return srcPicture;
	}

	public String getSrcVideo() {
		return srcVideo;
	}

	public String getStatus() {
		// The auditStatus fallback applies only when status is empty and auditStatus is positive.
		// Example: status empty with auditStatus 2 gives "2". Status empty with auditStatus 0
		// returns the stored status, empty as it is.
		if(AppUtils.isEmpty(status)){
			if(auditStatus>0){
				return String.valueOf(auditStatus);
			}
		}
		return status;
	}

	public String getTaskDate() {
		return taskDate;
	}

	public String getTaskType() {
		return taskType;
	}

	public String getTemporaryStorageId() {
		return temporaryStorageId;
	}

	public String getThirdPartNum() {
		return thirdPartNum;
	}

	public String getUpdateTime() {
		// Order matters: taskDate is checked before dealTime. With updateTime empty, taskDate "t1"
		// and dealTime "t2", the result is "t1". dealTime answers only when taskDate has no text,
		// and if neither has text the stored updateTime is returned.
		if(AppUtils.isEmpty(updateTime)&&AppUtils.hasText(taskDate)){
			return taskDate;
		}
		if(AppUtils.isEmpty(updateTime)&&AppUtils.hasText(dealTime)){
			return dealTime;
		}
		return updateTime;
	}

	public String getUpdater() {
		return updater;
	}

	public int getVersion() {
		return version;
	}

	public String getVisitObjectCode() {
		return visitObjectCode;
	}

	public String getVisitObjectName() {
		return visitObjectName;
	}

	/**
	 * Reads the isDeleted field; together with setDeleted this forms the bean property deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	public void setAjbh(String ajbh) {
		this.ajbh = ajbh;
	}

	/**
	 * Any value above 0 shows through getStatus whenever status is empty.
	 */
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setBigTypeCode(String bigTypeCode) {
		this.bigTypeCode = bigTypeCode;
	}

	public void setBigTypeName(String bigTypeName) {
		this.bigTypeName = bigTypeName;
	}

	public void setBmid(String bmid) {
		this.bmid = bmid;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public void setComment(String comment) {
		this.comment = comment;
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

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setDisposalMethod(Integer disposalMethod) {
		this.disposalMethod = disposalMethod;
	}

	public void setDisposalResult(String disposalResult) {
		this.disposalResult = disposalResult;
	}

	public void setDisposalResultPicture(String disposalResultPicture) {
		this.disposalResultPicture = disposalResultPicture;
	}

	public void setDisposalResultVideo(String disposalResultVideo) {
		this.disposalResultVideo = disposalResultVideo;
	}

	public void setEventAddress(String eventAddress) {
		this.eventAddress = eventAddress;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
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

	public void setEventLevel(String eventLevel) {
		this.eventLevel = eventLevel;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventNum(String eventNum) {
		this.eventNum = eventNum;
	}

	public void setEventStatus(Integer eventStatus) {
		this.eventStatus = eventStatus;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public void setFsLatitude(String fsLatitude) {
		this.fsLatitude = fsLatitude;
	}

	public void setFsLongitude(String fsLongitude) {
		this.fsLongitude = fsLongitude;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setInstanceNumber(String instanceNumber) {
		this.instanceNumber = instanceNumber;
	}

	public void setIsItem(int isItem) {
		this.isItem = isItem;
	}

	public void setItemAnsId(String itemAnsId) {
		this.itemAnsId = itemAnsId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setOpera(int opera) {
		this.opera = opera;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public void setReportGridName(String reportGridName) {
		this.reportGridName = reportGridName;
	}

	public void setReportGridOnlyCode(String reportGridOnlyCode) {
		this.reportGridOnlyCode = reportGridOnlyCode;
	}

	public void setReportModeName(String reportModeName) {
		this.reportModeName = reportModeName;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	/**
	 * Stores only reportTitle; getEventName also starts returning this value whenever eventName is
	 * empty.
	 */
	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	public void setReporterId(String reporterId) {
		this.reporterId = reporterId;
	}

	public void setReporterName(String reporterName) {
		this.reporterName = reporterName;
	}

	public void setSbsj(String sbsj) {
		this.sbsj = sbsj;
	}

	public void setSfdz(String sfdz) {
		this.sfdz = sfdz;
	}

	public void setSjdl(String sjdl) {
		this.sjdl = sjdl;
	}

	public void setSjid(String sjid) {
		this.sjid = sjid;
	}

	public void setSjmc(String sjmc) {
		this.sjmc = sjmc;
	}

	public void setSjxl(String sjxl) {
		this.sjxl = sjxl;
	}

	public void setSmallTypeCode(String smallTypeCode) {
		this.smallTypeCode = smallTypeCode;
	}

	public void setSmallTypeName(String smallTypeName) {
		this.smallTypeName = smallTypeName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setSrcAudio(String srcAudio) {
		this.srcAudio = srcAudio;
	}

	public void setSrcPicture(String srcPicture) {
		this.srcPicture = srcPicture;
	}

	public void setSrcVideo(String srcVideo) {
		this.srcVideo = srcVideo;
	}

	/**
	 * Clearing status makes getStatus fall back to a positive auditStatus again.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaskDate(String taskDate) {
		this.taskDate = taskDate;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setTemporaryStorageId(String temporaryStorageId) {
		this.temporaryStorageId = temporaryStorageId;
	}

	public void setThirdPartNum(String thirdPartNum) {
		this.thirdPartNum = thirdPartNum;
	}

	/**
	 * A value with text here stops getUpdateTime from substituting taskDate or dealTime.
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVisitObjectCode(String visitObjectCode) {
		this.visitObjectCode = visitObjectCode;
	}

	public void setVisitObjectName(String visitObjectName) {
		this.visitObjectName = visitObjectName;
	}
}
