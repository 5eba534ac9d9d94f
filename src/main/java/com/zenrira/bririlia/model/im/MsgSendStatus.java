/*
 * Three static int codes for a message's send state: failed is -1, sent is 0, sending is 1.
 */
package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.BaseBean;

public class MsgSendStatus extends BaseBean {

    public static int FAILED = -1;
    public static int SENT = 0;
    public static int SENDING = 1;
}
