/*
 * Same fields and constructors as MsgMqttPushDataBean: content, the message type code and a user
 * id.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.m_chat.common.MsgPushType;
import com.zenrira.bririlia.model.BaseBean;

public class MsgPushDataBean extends BaseBean {

    public String content;
    public String msgType;
    public String userId;


    public MsgPushDataBean() {
    }

    @Override
    public String toString() {
        return "MsgPushDataBean{" +
                "content='" + content + '\'' +
                ", msgType='" + msgType + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * Copies msgType.code, so a null msgType throws NullPointerException.
     */
    public MsgPushDataBean(String content, MsgPushType msgType, String userId) {
        this.content = content;
        this.msgType = msgType.code;
        this.userId = userId;
    }
}
