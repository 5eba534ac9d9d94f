/*
 * Bottom group level of the contact tree, holding ContactFourBean entries. The flag records
 * whether those entries came from the network.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.ContactFourBean;

import java.util.List;

public class ChatContactThreeBean extends ChatContactBaseBean {
    public List<ContactFourBean> childrens;
    /**
     * Only setChildrens4Net sets this to true. setChildrens leaves it as it is, and nothing shown
     * resets it.
     */
    public boolean hasLoadNetData;

    public List<ContactFourBean> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<ContactFourBean> childrens) {
        this.childrens = childrens;
    }

    /**
     * 网络返回的集合
     * 同时标记已经请求过网络
     */
    public void setChildrens4Net(List<ContactFourBean> childrens) {
        hasLoadNetData = true;
        this.childrens = childrens;
    }
}
