/*
 * Plain mutable holder for one chat message: sender, target, send time, send state, and a body
 * whose subclass carries the content. Every field is public, and each getter or setter reads or
 * writes its field directly with no checks, so any value is accepted, including null.
 */
package com.zenrira.bririlia.model.im;

public class Message {

    public String msgId;
    public MsgType msgType;
    public String senderId;
    public String targetId;
    /**
     * This is a raw long. No unit or clock is fixed here, so writers and readers must agree on
     * one.
     */
    public long sentTime;
    public MsgSendStatus sentStatus;
    public MsgBody body;
    public String uuid;

    public MsgBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public String getSenderId() {
        return senderId;
    }

    public MsgSendStatus getSentStatus() {
        return sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSentStatus(MsgSendStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
