package org.doubango.tinyWRAP;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public class InviteEvent {
    /** SIP status codes (100, 180, 183) and the stack's dialog codes below. */
    public static final int CODE_CONNECTED = 901;
    public static final int CODE_TERMINATING = 902;
    public static final int CODE_TERMINATED = 903;
    public static final int CODE_INCOMING = 800;

    private final CallSession mSession;
    private final short mCode;
    private final String mPhrase;

    public InviteEvent(CallSession session, int code, String phrase) {
        mSession = session;
        mCode = (short) code;
        mPhrase = phrase;
    }

    public CallSession getSession() { return mSession; }

    public short getCode() { return mCode; }

    public String getPhrase() { return mPhrase; }
}
