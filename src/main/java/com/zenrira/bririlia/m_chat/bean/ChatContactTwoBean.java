/*
 * Middle level of the contact tree. Its childrens are ChatContactThreeBean nodes.
 */
package com.zenrira.bririlia.m_chat.bean;

import java.util.List;

public class ChatContactTwoBean extends ChatContactBaseBean {
    public List<ChatContactThreeBean> childrens;


    public List<ChatContactThreeBean> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<ChatContactThreeBean> childrens) {
        this.childrens = childrens;
    }
}
