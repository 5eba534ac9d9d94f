/*
 * Holds a pushed message as received: time, id, push type, sender details, an empty group holder
 * and a string body.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

/**
 * Mqtt 网络返回的主推送消息的dataBean
 */
public class MsgMqttResultDataBean extends BaseBean {

    public String createTime;
    public FromInfoBean fromInfo;
    public GroupInfoBean groupInfo;
    public MsgContentBean msgContent;
    public String msgId;
    public String pushType;

    public static class MsgContentBean {
        public String content;
        public String disturb;
        public String msgType;
        public String top;
    }

    /**
     * Unlike the two static nested classes, this one is inner, so creating it by hand needs an
     * enclosing MsgMqttResultDataBean.
     */
    public class FromInfoBean {
        public String nickName;
        public String portrait;
        public String userId;
        public String userType;
    }

    public static class GroupInfoBean {
    }
}
