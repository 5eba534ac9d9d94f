/*
 * Lists message result states, each pairing a code string with a display label, and maps a code
 * back to its constant by a linear scan of values().
 */
package com.zenrira.bririlia.m_chat.common;

public enum MsgResultStatus {
    NORMAL("NORMAL", "通知"),
    FRIEND_TO("FRIEND_TO","文字/表情"),
    FRIEND_FROM("FRIEND_FROM", "图片/拍照"),
    FRIEND_DELETED("FRIEND_DELETED","好友已删除"),
    GROUP_NOT_EXIST("GROUP_NOT_EXIST","群组不存在"),
    GROUP_INFO_NOT_EXIST("GROUP_INFO_NOT_EXIST","群组信息不存在"),
    DDEFAULT("UN_KNOW_MSG","未知消息");

    public String code;
    public String info;
    MsgResultStatus(String code, String info){
        this.code = code;
        this.info = info;
    }

    /**
     * Null or empty codes, and codes with no match, give DDEFAULT.
     */
    public static MsgResultStatus getEnumByCode(String code){
        if(null == code || "".equals(code)){
            return DDEFAULT;
        }
        MsgResultStatus[] statusArray = MsgResultStatus.values();
        for (MsgResultStatus status : statusArray) {
            // Matching uses the code field, not the constant name: "UN_KNOW_MSG" yields DDEFAULT,
            // while "DDEFAULT" matches nothing and falls back to it anyway.
            if(code.equals(status.code)){
                return status;
            }
        }
        return DDEFAULT;
    }
}
