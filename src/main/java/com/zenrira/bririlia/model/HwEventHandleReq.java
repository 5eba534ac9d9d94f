/*
 * Carries the input for handling one task of a case: the handling user and organization, a
 * comment, the instance and task identifiers, and a list of media attachments. Every field is
 * public and has a getter and a setter that store and return values unchanged. The nested
 * AttachmentListBean describes a file by extension, size, name, group and URL.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class HwEventHandleReq extends BaseBean {

    public String handleUserId;
    public String handleUserName;
    public String handleOrgId;
    public String handleOrgName;
    public String comment;
    public String instanceId;
    public String taskInstanceId;
    /**
     * Null until set. The setter keeps the caller's list reference, so later edits to that list
     * show through here.
     */
    public List<CommonMediaFile> attachmentList;

    public List<CommonMediaFile> getAttachmentList() {
        return attachmentList;
    }

    public String getComment() {
        return comment;
    }

    public String getHandleOrgId() {
        return handleOrgId;
    }

    public String getHandleOrgName() {
        return handleOrgName;
    }

    public String getHandleUserId() {
        return handleUserId;
    }

    public String getHandleUserName() {
        return handleUserName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public void setAttachmentList(List<CommonMediaFile> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHandleOrgId(String handleOrgId) {
        this.handleOrgId = handleOrgId;
    }

    public void setHandleOrgName(String handleOrgName) {
        this.handleOrgName = handleOrgName;
    }

    public void setHandleUserId(String handleUserId) {
        this.handleUserId = handleUserId;
    }

    public void setHandleUserName(String handleUserName) {
        this.handleUserName = handleUserName;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    /**
     * Unlike the other beans in these files, it does not extend BaseBean and so lacks whatever
     * BaseBean adds. All five values, fileSize included, are Strings stored as given.
     */
    public static class AttachmentListBean {

        public String fileExtension;
        public String fileSize;
        public String fileName;
        public String fileGroup;
        public String url;

        public String getFileExtension() {
            return fileExtension;
        }

        public String getFileGroup() {
            return fileGroup;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getUrl() {
            return url;
        }

        public void setFileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
        }

        public void setFileGroup(String fileGroup) {
            this.fileGroup = fileGroup;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
