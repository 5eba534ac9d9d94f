/*
 * Identity of a message party, used for both fromInfo and groupInfo in MsgContent4NetBean. Its
 * getters only read fields.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

public class MsgContentUserInfoBean extends BaseBean {

    public String nickName;
    public String portrait;
    public String userId;
    public String userType;

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }
}
