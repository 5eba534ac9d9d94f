/*
 * Body of a network message: text, type, and the disturb and top values.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

public class MsgContentDataInfoBean extends BaseBean {

    public String content;
    public String disturb;
    public String msgType;
    public String top;

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    /**
     * isDisturb and isTop return the raw String, not a boolean, so callers compare the text
     * themselves.
     */
    public String isDisturb() {
        return disturb;
    }

    public String isTop() {
        return top;
    }
}
