/*
 * Holds one message fetched over the network. Sender and group both use MsgContentUserInfoBean,
 * and the body uses MsgContentDataInfoBean.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

/**
* 网络请求返回的消息对象
* */
public class MsgContent4NetBean extends BaseBean {

    public String createTime;
    public MsgContentUserInfoBean fromInfo;
    /**
     * Has the same type as fromInfo.
     */
    public MsgContentUserInfoBean groupInfo;
    public MsgContentDataInfoBean msgContent;
    public String msgId;
    public String pushType;

    /**
     * Each getter returns its public field directly, with no conversion or null handling.
     */
    public String getCreateTime() {
        return createTime;
    }

    public MsgContentUserInfoBean getFromInfo() {
        return fromInfo;
    }

    public MsgContentDataInfoBean getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getPushType() {
        return pushType;
    }
}
