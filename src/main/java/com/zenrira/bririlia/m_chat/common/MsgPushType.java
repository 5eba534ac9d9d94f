package com.zenrira.bririlia.m_chat.common;

/**
 * Kind of a chat message as sent over the push channel: code goes on the wire, info is the label
 * shown in the message list for non-text messages. Unknown codes map to DDEFAULT.
 */
public enum MsgPushType {
    NORMAL("NORMAL", "通知"),
    TEXT("TEXT", "文字/表情"),
    IMAGE("IMAGE", "图片/拍照"),
    VOICE("VOICE", "声音"),
    DDEFAULT("UN_KNOW_MSG", "未知消息");

    public String code;
    public String info;

    MsgPushType(String code, String info) {
        this.code = code;
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public static MsgPushType getEnumByCode(String code) {
        if (null == code || "".equals(code)) {
            return DDEFAULT;
        }
        for (MsgPushType type : MsgPushType.values()) {
            if (code.equals(type.code)) {
                return type;
            }
        }
        return DDEFAULT;
    }
}
