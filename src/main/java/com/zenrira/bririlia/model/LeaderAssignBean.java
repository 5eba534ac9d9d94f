/*
 * Holds one assignment task as public fields with matching getters and setters. It also nests
 * three record types for send entries, feedback entries and reply entries. No getter or setter
 * computes anything, so the fields and the accessors always show the same state. The three lists
 * stay null until something assigns them, so readers must check for null before iterating. The
 * status is an Integer here, an int in AssignSend and a String in FeedBack, so statuses from these
 * types cannot be compared without converting them first.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class LeaderAssignBean extends BaseBean{

    public String address; //批示地址
    public String sendUserName;
    /**
     * An Integer rather than an int, so an absent status stays null instead of becoming 0.
     * Unboxing it into an int without a null check throws NullPointerException.
     */
    public Integer replyStatus; //批示任务批示状态
    public String assignArea;
    public String sendAndReceiveObj;
    public String fileUrl;//批示附件文件路径

    public String id;//批示任务ID
    public String content;//批示内容
    public String assignTime;//批示时间
    /**
     * limitTimeUnit and limitTimeValue are primitive ints and default to 0 when never set, so a
     * zero cannot be told apart from a missing value.
     */
    public int limitTimeUnit;
    /**
     * Latitude and longitude are strings, so any numeric use must parse them and handle null or
     * malformed text.
     */
    public String latitude;
    public int limitTimeValue;
    public String longitude;


    /**
     * Each of these lists is null until set. Its getter returns the same list reference, so
     * changes made through the returned list alter this object's list too.
     */
    public List<AssignSend> assignSend;
    public List<FeedBack> feedBackList;
    public List<AssignReply> assignReplyList;

    public String getAddress() {
        return address;
    }

    public String getAssignArea() {
        return assignArea;
    }

    public List<AssignReply> getAssignReplyList() {
        return assignReplyList;
    }

    public List<AssignSend> getAssignSend() {
        return assignSend;
    }

    public String getAssignTime() {
        return assignTime;
    }

    public String getContent() {
        return content;
    }

    public List<FeedBack> getFeedBackList() {
        return feedBackList;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLimitTimeUnit() {
        return limitTimeUnit;
    }

    public int getLimitTimeValue() {
        return limitTimeValue;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getReplyStatus() {
        return replyStatus;
    }

    public String getSendAndReceiveObj() {
        return sendAndReceiveObj;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAssignArea(String assignArea) {
        this.assignArea = assignArea;
    }

    public void setAssignReplyList(List<AssignReply> assignReplyList) {
        this.assignReplyList = assignReplyList;
    }

    public void setAssignSend(List<AssignSend> assignSend) {
        this.assignSend = assignSend;
    }

    public void setAssignTime(String assignTime) {
        this.assignTime = assignTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeedBackList(List<FeedBack> feedBackList) {
        this.feedBackList = feedBackList;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLimitTimeUnit(int limitTimeUnit) {
        this.limitTimeUnit = limitTimeUnit;
    }

    public void setLimitTimeValue(int limitTimeValue) {
        this.limitTimeValue = limitTimeValue;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReplyStatus(Integer replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setSendAndReceiveObj(String sendAndReceiveObj) {
        this.sendAndReceiveObj = sendAndReceiveObj;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    /**
     * One feedback entry: sender and receiver ids and names, a department, content, a time, a
     * status and the task id it belongs to. Every field is a String and stays null until set.
     */
    public static class FeedBack {
        public String feedbackTime;//反馈时间
        public String receiveUserId;
        public String feedbackContent;//反馈内容
        public String receiveUserName;
        public String feedbackDep;
        /**
         * Stored as a String, unlike the Integer on the outer class and the int in AssignSend.
         */
        public String replyStatus;
        public String sendUserName;
        public String sendUserId;
        public String taskId;

        public String getFeedbackContent() {
            return feedbackContent;
        }

        public String getFeedbackDep() {
            return feedbackDep;
        }

        public String getFeedbackTime() {
            return feedbackTime;
        }

        public String getReceiveUserId() {
            return receiveUserId;
        }

        public String getReceiveUserName() {
            return receiveUserName;
        }

        public String getReplyStatus() {
            return replyStatus;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
        }

        public void setFeedbackDep(String feedbackDep) {
            this.feedbackDep = feedbackDep;
        }

        public void setFeedbackTime(String feedbackTime) {
            this.feedbackTime = feedbackTime;
        }

        public void setReceiveUserId(String receiveUserId) {
            this.receiveUserId = receiveUserId;
        }

        public void setReceiveUserName(String receiveUserName) {
            this.receiveUserName = receiveUserName;
        }

        public void setReplyStatus(String replyStatus) {
            this.replyStatus = replyStatus;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public void setSendUserName(String sendUserName) {
            this.sendUserName = sendUserName;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * One send entry that pairs a sender's id and name with a receiver's id and name, plus a
     * status for that pair.
     */
    public static class AssignSend {

        public String receiveUserId;//接收人ID
        public String receiveUserName;//接收人名称
        /**
         * A primitive int, so an entry whose status was never set reads as 0.
         */
        public int replyStatus;//批示状态
        public String sendUserId;//发送人ID
        public String sendUserName;//发送人名称

        public String getReceiveUserId() {
            return receiveUserId;
        }

        public String getReceiveUserName() {
            return receiveUserName;
        }

        public int getReplyStatus() {
            return replyStatus;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public void setReceiveUserId(String receiveUserId) {
            this.receiveUserId = receiveUserId;
        }

        public void setReceiveUserName(String receiveUserName) {
            this.receiveUserName = receiveUserName;
        }

        public void setReplyStatus(int replyStatus) {
            this.replyStatus = replyStatus;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public void setSendUserName(String sendUserName) {
            this.sendUserName = sendUserName;
        }
    }

    /**
     * One reply entry with an area name, content, time and the replying user's id and name. All
     * fields are strings and stay null until set.
     */
    public static class AssignReply {
        public String replyAreaName;//批示区域名称
        public String replyContent;//批示内容
        public String replyTime;//批示时间
        public String replyUserId;//批示人ID
        public String replyUserName;//批示人名称

        public String getReplyAreaName() {
            return replyAreaName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyAreaName(String replyAreaName) {
            this.replyAreaName = replyAreaName;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }
    }
}
