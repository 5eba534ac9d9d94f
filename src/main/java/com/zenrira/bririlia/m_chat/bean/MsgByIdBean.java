/*
 * Holds one message looked up by id, with its time, push type, sender and body.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

public class MsgByIdBean extends BaseBean {

    public String createTime;
    public FromInfoBean fromInfo;
    public GroupInfoBean groupInfo;
    /**
     * This type resolves to the top-level MsgContentBean in this package.
     */
    public MsgContentBean msgContent;
    public String msgId;
    public String pushType;

    /**
     * FromInfoBean is an inner, non-static class, so each instance needs an enclosing MsgByIdBean.
     */
    public class FromInfoBean {
        public String nickName;
        public String portrait;
        public String userId;
        public String userType;
    }

    public class GroupInfoBean {
    }
}
