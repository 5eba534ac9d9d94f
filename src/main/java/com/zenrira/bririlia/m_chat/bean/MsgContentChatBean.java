/*
 * One chat message: id, time, type, sender and target ids, and the body, all as strings.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

public class MsgContentChatBean extends BaseBean {

    public String id;
    public String createTime;
    public String msgType;  ///消息类型类型
    public String fromId;   ///消息来源
    public String toId;   ///消息目标
    public String content;  ///消息体
}
