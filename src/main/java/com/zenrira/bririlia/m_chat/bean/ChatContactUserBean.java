/*
 * Declares its own childrenUsers, which hides the field inherited from ChatContactGridBean.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.ContactFourBean;

import java.util.List;

public class ChatContactUserBean extends ChatContactGridBean {
    public List<ContactFourBean> childrenUsers;
}
