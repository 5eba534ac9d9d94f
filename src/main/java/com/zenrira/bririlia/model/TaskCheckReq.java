/*
 * Bundles the values of one check or verify step as plain fields with getters and setters and no
 * logic. Attachments are a list of nested url holders rather than bare strings.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * Request body of an event check or verify step: the process instance and task instance, states, comment, attachments.
 */
public class TaskCheckReq extends BaseBean {
    public String instanceId;
    public String taskInstanceId;
    /**
     * checkStatus and verifyStatus are both primitive ints defaulting to 0, so a request built for
     * one step still carries the other field as 0.
     */
    public int checkStatus;
    public int verifyStatus;
    public String comment;
    /**
     * Null until set; setAttachmentList keeps the given list itself, so later changes to that list
     * show up in this request.
     */
    public List<AttachmentListBean> attachmentList;

    public String getInstanceId() {
        return instanceId;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public String getComment() {
        return comment;
    }

    public List<AttachmentListBean> getAttachmentList() {
        return attachmentList;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setAttachmentList(List<AttachmentListBean> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /** An attachment of the step, by url. */
    public static class AttachmentListBean extends BaseBean {
        /**
         * The only value an attachment carries, stored exactly as given.
         */
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
