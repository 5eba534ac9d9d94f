/*
 * A self-nesting contact group. Sub-groups of the same type go in childrens, member entries go in
 * childrenUsers, and level and userCount are ints.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;
import com.zenrira.bririlia.model.ContactFourBean;

import java.util.List;

public class ChatContactGridBean extends BaseBean {
    public int userCount;
    public String code;
    public String id;
    public String name;
    public String onlyCode;
    public int level;
    public List<ChatContactGridBean> childrens;
    public List<ContactFourBean> childrenUsers;
}
