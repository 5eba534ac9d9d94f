/*
 * Declares control of a SIP stack: registering with an Android Context, unregistering and stopping
 * report success as booleans, and connection changes are observable through NgnConnectionEvent.
 */
package com.bravotro.common.core.services;

import android.content.Context;

import com.bravotro.common.core.model.NgnConnectionEvent;
import com.bravotro.common.core.sip.NgnSipSession;
import com.bravotro.common.core.sip.NgnSipStack;

public interface INgnSipService extends INgnBaseService {

    NgnSipStack getSipStack();

    NgnConnectionEvent observableConnection();

    boolean isRegistered();

    NgnSipSession.ConnectionState getRegistrationState();

    boolean register(Context context);

    boolean unRegister();

    boolean stopStack();

    void checkAndReconnectSip();
}
