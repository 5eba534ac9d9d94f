/*
 * Holds one rollback request as plain fields with getters and setters and no logic, so every value
 * is stored and returned exactly as set. The int codes of ticketType and auditStatus are not
 * interpreted here, and exist is a flag kept alongside them.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * A rollback request of a task: its id, the task, the ticket type, the reason and its text, the photo urls, the audit state.
 */
public class TaskBackBean extends BaseBean {
    public String id;
    public String taskId;
    /**
     * Primitive int, so an unset ticket type reads as 0 and cannot be told apart from a real code
     * 0.
     */
    public int ticketType;
    public int auditStatus;
    public boolean exist;
    public String rollbackReason;
    public String rollbackReasonDesc;
    /**
     * setUrls keeps the caller's list itself, not a copy; the field stays null until then, so
     * readers must check it before iterating.
     */
    public List<String> urls;

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTicketType() {
        return ticketType;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public boolean isExist() {
        return exist;
    }

    public String getRollbackReason() {
        return rollbackReason;
    }

    public String getRollbackReasonDesc() {
        return rollbackReasonDesc;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setRollbackReason(String rollbackReason) {
        this.rollbackReason = rollbackReason;
    }

    public void setRollbackReasonDesc(String rollbackReasonDesc) {
        this.rollbackReasonDesc = rollbackReasonDesc;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
