/*
 * Top level of the contact tree. Its childrens list holds ChatContactTwoBean nodes.
 */
package com.zenrira.bririlia.m_chat.bean;

import java.util.List;

public class ChatContactOneBean extends ChatContactBaseBean {

    public List<ChatContactTwoBean> childrens;

    public List<ChatContactTwoBean> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<ChatContactTwoBean> childrens) {
        this.childrens = childrens;
    }
}
