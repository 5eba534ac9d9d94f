/*
 * Describes one follow-up or handling step on an event: the process node, the handler and their
 * post, the opinion, deadline, timing, status and contact details, plus attached media. Media come
 * in two forms, a list of CommonMediaFile records and a list of image-picker ImageItem objects.
 * Each list has its own accessor pair, and nothing here links one list to the other. Apart from
 * storing values, the only logic is in the boxed actionType and closed fields, whose accessors
 * convert to primitives in different ways.
 */
package com.zenrira.bririlia.model;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：事件处理  处置办理   跟进情况
 */
public class EventFollow extends BaseBean {

    public String activityName;//流程节点名称
    /**
     * A boxed Integer, so it stays null until a value is set. getActionType unboxes it without a
     * check.
     */
    public Integer actionType;
    public String postId;//岗位id
    public String userName;//处理人
    public String num;//处理流水号
    public String postName;//所在网格-岗位名称
    public String userGridName;//所在网格-名称
    public String message;//处置意见
    public String deadline;//最后期限
    public String creatTime;//创建时间
    /**
     * A boxed Boolean, where null means no value was given; isClosed reports that case as false.
     */
    public Boolean closed;//是否已关闭
    public String residenceTimeStr;//驻留时间  到达该处置节点的时间
    public String srcPicture;//照片
    public String srcVideo;//视频
    public String duringTime;//处置时长
    public String workPhone;//联系方式
    public String type;//状态
    public String handlingOUName;//当前处置主体
    public String handledDate;//处置办结时间
    public String comment;//评论
    public List<CommonMediaFile> caseAttachmentList;//关联视频、图片

    public String reportMode;//上报方式
    public ArrayList<ImageItem> imageItemList;

    /**
     * Unboxes actionType with no null check, so calling this before any value is set throws
     * NullPointerException. Where the value may be absent, read the public field instead.
     */
    public int getActionType() {
        return actionType;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * Returns the stored list itself, so changes made through it change this step. It may be null
     * if never set.
     */
    public List<CommonMediaFile> getCaseAttachmentList() {
        return caseAttachmentList;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDuringTime() {
        return duringTime;
    }

    public String getHandledDate() {
        return handledDate;
    }

    public String getHandlingOUName() {
        return handlingOUName;
    }

    /**
     * Like the media list, this returns the stored ArrayList rather than a copy, and it may be
     * null.
     */
    public ArrayList<ImageItem> getImageItemList() {
        return imageItemList;
    }

    public String getMessage() {
        return message;
    }

    public String getNum() {
        return num;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostName() {
        return postName;
    }

    public String getReportMode() {
        return reportMode;
    }

    public String getResidenceTimeStr() {
        return residenceTimeStr;
    }

    public String getSrcPicture() {
        return srcPicture;
    }

    public String getSrcVideo() {
        return srcVideo;
    }

    public String getType() {
        return type;
    }

    public String getUserGridName() {
        return userGridName;
    }

    public String getUserName() {
        return userName;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public boolean isClosed() {
        // A null closed reads as false, so callers of this method cannot tell an unset flag from
        // an explicit false.
        return closed == null ? false : closed;
    }

    /**
     * Takes a primitive, so after this call actionType is never null and getActionType cannot
     * throw.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCaseAttachmentList(List<CommonMediaFile> caseAttachmentList) {
        this.caseAttachmentList = caseAttachmentList;
    }

    /**
     * Boxes the primitive argument, so once this is called closed is never null.
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDuringTime(String duringTime) {
        this.duringTime = duringTime;
    }

    public void setHandledDate(String handledDate) {
        this.handledDate = handledDate;
    }

    public void setHandlingOUName(String handlingOUName) {
        this.handlingOUName = handlingOUName;
    }

    public void setImageItemList(ArrayList<ImageItem> imageItemList) {
        this.imageItemList = imageItemList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setReportMode(String reportMode) {
        this.reportMode = reportMode;
    }

    public void setResidenceTimeStr(String residenceTimeStr) {
        this.residenceTimeStr = residenceTimeStr;
    }

    public void setSrcPicture(String srcPicture) {
        this.srcPicture = srcPicture;
    }

    public void setSrcVideo(String srcVideo) {
        this.srcVideo = srcVideo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserGridName(String userGridName) {
        this.userGridName = userGridName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }
}
