/*
 * Extends the tinyWRAP SipStack with a state field that start and stop keep current around the
 * native calls.
 */
package com.bravotro.common.core.sip;

import org.doubango.tinyWRAP.SipCallback;
import org.doubango.tinyWRAP.SipStack;

/** The SIP stack with the state the SDK tracks for it. */
public class NgnSipStack extends SipStack {

    public enum STACK_STATE {
        NONE, STARTING, STARTED, STOPPING, STOPPED
    }

    public STACK_STATE mState = STACK_STATE.NONE;

    public NgnSipStack(SipCallback callback, String realmUri, String impiString, String impuUri) {
        super(callback, realmUri, impiString, impuUri);
    }

    public STACK_STATE getState() {
        return mState;
    }

    @Override
    public boolean start() {
        mState = STACK_STATE.STARTING;
        boolean ok = super.start();
        // A failed start ends in STOPPED, which is what makes the SIP service build a new stack on
        // its next register.
        mState = ok ? STACK_STATE.STARTED : STACK_STATE.STOPPED;
        return ok;
    }

    @Override
    public boolean stop() {
        mState = STACK_STATE.STOPPING;
        boolean ok = super.stop();
        // STOPPED is recorded even when the native stop fails.
        mState = STACK_STATE.STOPPED;
        return ok;
    }
}
