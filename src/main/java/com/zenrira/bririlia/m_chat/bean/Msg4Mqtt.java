/*
 * Holds a pushed message as strings: its time, id and push type, and the sender's details. It also
 * holds an empty group holder and a body with the text, message type, disturb and top values.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

/**
 * Mqtt 网络返回的主推送消息的dataBean
 */
public class Msg4Mqtt extends BaseBean {
    public String createTime;
    public FromInfoBean fromInfo;
    public GroupInfoBean groupInfo;
    public MsgContentBean msgContent;
    public String msgId;
    public String pushType;

    /**
     * The nested classes are static, so they can be created without an enclosing Msg4Mqtt.
     */
    public static class FromInfoBean {
        public String nickName;
        public String userId;
        public String userType;
    }

    public static class GroupInfoBean {
    }

    public static class MsgContentBean {
        public String content;
        public String disturb;
        public String msgType;
        public String top;
    }
}
