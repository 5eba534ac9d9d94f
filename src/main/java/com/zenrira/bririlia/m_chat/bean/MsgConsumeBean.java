/*
 * objectInfo is kept as a raw Gson JsonObject, so its structure is left to whoever reads it. The
 * id and type fields beside it are strings.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.google.gson.JsonObject;
import com.zenrira.bririlia.model.BaseBean;

/**
 * 消息消费时需要的javaBean
 */
public class MsgConsumeBean extends BaseBean {
    public String messageID;
    public String objectType;
    public String opType;
    public JsonObject objectInfo;

}
