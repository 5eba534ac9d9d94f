/*
 * Holds an outgoing pushed message: the content, the message type as its code string, and the
 * target user id.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.m_chat.common.MsgPushType;
import com.zenrira.bririlia.model.BaseBean;

/**
 * Mqtt 发送主推送消息的dataBean
 */
public class MsgMqttPushDataBean extends BaseBean {

    public String content;
    public String msgType;
    public String userId;


    public MsgMqttPushDataBean() {
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "MsgPushDataBean{" +
                "content='" + content + '\'' +
                ", msgType='" + msgType + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * Stores msgType.code rather than the enum; a null msgType throws NullPointerException here.
     */
    public MsgMqttPushDataBean(String content, MsgPushType msgType, String userId) {
        this.content = content;
        this.msgType = msgType.code;
        this.userId = userId;
    }
}
