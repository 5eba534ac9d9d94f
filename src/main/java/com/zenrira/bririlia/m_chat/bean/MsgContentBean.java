/*
 * A flat record of one message between a sender and an acceptor. It is tagged by module,
 * sub-module and business id, and every value, including times and the deleted flag, is a String.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

public class MsgContentBean extends BaseBean {
    public String id;
    public String acceptorId;
    public String senderId;	//消息发送人
    public String senderName;	//消息发送人姓名
    public String acceptorName;
    public String module;             ///模块
    public String subModule;          ///子模块
    public String objId;              ///业务id
    public String source;             ///源地址
    public String style;
    public String titel;         ///标题
    public String context;            ///内容
    public String createTime;     ///创建时间
    public String comments;	//备注
    public String sendType;
    public String deleted;          ///逻辑删除
    public String topic_time;	//'置顶时间',
    public String last_update_time;	//'最后更新时间',
    public String data;
    //    ‘isRead’：当前聊天会话未读消息数目
    public String isRead;
}
