/*
 * Has the same fields, in the same order, as MsgContentBean, but the two classes share nothing
 * beyond BaseBean, so a change to one must be copied to the other.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

public class MsgTitleContentBean extends BaseBean {
    public String id;
    public String acceptorId;
    public String senderId;
    public String senderName;
    public String acceptorName;
    public String module;
    public String subModule;
    public String objId;
    public String source;
    public String style;
    public String titel;
    public String context;
    public String createTime;
    public String comments;
    public String sendType;
    public String deleted;
    public String topic_time;       //置顶时间
    public String last_update_time; //最后更新时间
    public String data;
    public String isRead;           //当前聊天会话未读消息数目
}
