/*
 * String keys naming the message send, add and delete events; each value equals its constant's
 * name.
 */
package com.zenrira.bririlia.m_chat.common;

public class ChatConstant {
    public final static String EVENT_MSG_SEND  = "EVENT_MSG_SEND";
    public final static String EVENT_MSG_ADD   = "EVENT_MSG_ADD";
    public final static String EVENT_MSG_DELETE= "EVENT_MSG_DELETE";
}
