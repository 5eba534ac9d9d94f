/*
 * Serializable base for message contents. Subclasses add the payload, and localMsgType tags which
 * MsgType the body holds.
 */
package com.zenrira.bririlia.model.im;

import java.io.Serializable;

public class MsgBody implements Serializable {

    public MsgType localMsgType;

    public MsgType getLocalMsgType() {
        return localMsgType;
    }

    public void setLocalMsgType(MsgType localMsgType) {
        this.localMsgType = localMsgType;
    }
}
