/*
 * Holds one task message as eleven string fields with getters and setters and no logic. Every
 * value, including the read flag, the creation time and the data payload, is text that callers
 * must parse themselves.
 */
package com.zenrira.bririlia.model;

/**
 * A task message: title, text, sender, receiver, module it belongs to, JSON data, read state.
 */
public class TaskMsgBean extends BaseBean {
    public String id;
    /**
     * The spelling titel is shared by the field and its accessors, so renaming it changes the
     * getter and setter names too.
     */
    public String titel;
    public String context;
    public String senderName;
    public String acceptorId;
    public String module;
    public String subModule;
    public String objId;
    /**
     * Kept as a raw string; parsing it as JSON is left to whoever reads it.
     */
    public String data;
    /**
     * A string rather than a boolean, so its values are whatever text is set and must be compared
     * as strings.
     */
    public String isRead;
    public String createTime;

    public String getId() {
        return id;
    }

    public String getTitel() {
        return titel;
    }

    public String getContext() {
        return context;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getAcceptorId() {
        return acceptorId;
    }

    public String getModule() {
        return module;
    }

    public String getSubModule() {
        return subModule;
    }

    public String getObjId() {
        return objId;
    }

    public String getData() {
        return data;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setAcceptorId(String acceptorId) {
        this.acceptorId = acceptorId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSubModule(String subModule) {
        this.subModule = subModule;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
