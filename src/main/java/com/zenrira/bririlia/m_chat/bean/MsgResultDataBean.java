/*
 * The outcome of a message send: its id, a status code and label, and the user the result
 * concerns, including trtcId.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

public class MsgResultDataBean extends BaseBean {

    public String msgId;
    public String status;
    public String statusLabel;
    public UserInfoBean userInfo;

    @Override
    public String toString() {
        // A null userInfo prints as the literal text userInfo==null, otherwise the nested toString
        // is used. With msgId 7 and no user, the output ends in userInfo=userInfo==null}.
        return "MsgResultDataBean{" +
                "msgId='" + msgId + '\'' +
                ", status='" + status + '\'' +
                ", statusLabel='" + statusLabel + '\'' +
                ", userInfo=" + ((userInfo == null) ? "userInfo==null" : userInfo.toString()) +
                '}';
    }

    /**
     * An inner class, so each instance belongs to an enclosing MsgResultDataBean.
     */
    public class UserInfoBean {

        public String nickName;
        public String portrait;
        public String trtcId;
        public String userId;

        @Override
        public String toString() {
            return "UserInfoBean{" +
                    "nickName='" + nickName + '\'' +
                    ", portrait='" + portrait + '\'' +
                    ", trtcId='" + trtcId + '\'' +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }
}
