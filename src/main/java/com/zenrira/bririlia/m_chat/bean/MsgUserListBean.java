/*
 * One row of the conversation list: the other party's ids, account, nick name and portrait, the
 * last message's id, type, text and time, its top and disturb values, and the unread count.
 * MsgUserListAdapter draws each row from portrait, nickName, msgType, context, createTime and
 * msgCount. The setters only assign fields.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

import java.util.List;

/**
 * 消息列表的JavaBean
 */
public class MsgUserListBean extends BaseBean {

    /**
     * The adapter shows this text only when msgType maps to TEXT or DDEFAULT; other types show
     * their label instead.
     */
    public String context;
    /**
     * Shown in the row exactly as stored.
     */
    public String createTime;
    public String disturb;
    public String id;
    public String isRead;
    /**
     * The adapter hides the badge at 0 and shows "99+" from 100 up.
     */
    public int msgCount;//消息列表 对应联系人的 消息未读数
    public String msgId;
    /**
     * getMsgIds returns this list itself, so changes a caller makes to it change the bean.
     */
    public List<String> msgIds;
    /**
     * Passed to MsgPushType.getEnumByCode by the adapter to choose between the text and the type
     * label.
     */
    public String msgType;
    public String nickName;
    /**
     * Converted by ObsUrlConverter before the adapter loads it as the avatar.
     */
    public String portrait;
    public String pushType;
    public String top;
    public String userAccount;  //用户的账号
    public String userId;       //用户id
    public String userToken;
    public String userType;

    public int getMsgCount() {
        return msgCount;
    }

    public List<String> getMsgIds() {
        return msgIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgIds(List<String> msgIds) {
        this.msgIds = msgIds;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setDisturb(String disturb) {
        this.disturb = disturb;
    }
}
