/*
 * Checks the rule that the connection counts as online only when SIP registration and the socket
 * are both up, and which status changes reach its observers.
 */
package com.zenrira.bririlia.comms;

import com.bravotro.common.core.events.NgnRegistrationEventTypes;
import com.bravotro.common.core.events.NgnWsConnectEventType;
import com.bravotro.common.core.model.NgnConnectionEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The connection state the call screens and the SDK worker read. */
public class CommsRulesTest {

    @Test
    public void onlineNeedsBothSipAndSocketAndReconnectingIsNotReported() {
        NgnConnectionEvent connection = new NgnConnectionEvent();
        List<Object> told = new ArrayList<>();
        connection.addObserver((o, arg) -> told.add(arg));

        connection.setSipStatus(NgnRegistrationEventTypes.REGISTRATION_OK);
        assertFalse(connection.isOnline());
        connection.setWsStatus(NgnWsConnectEventType.OPEN);
        assertTrue(connection.isOnline());

        connection.setWsStatus(NgnWsConnectEventType.FAIL);
        connection.setWsStatus(NgnWsConnectEventType.RECONNECTING);
        assertFalse(connection.isWsConnected());
        connection.setSipStatus(NgnRegistrationEventTypes.REGISTRATION_OK);
        // Five setter calls must yield three notices with FAIL third, which forces the first two
        // to be the SIP and OPEN changes and leaves RECONNECTING and the repeated REGISTRATION_OK
        // unreported.
        assertEquals(3, told.size());
        assertEquals(NgnWsConnectEventType.FAIL, told.get(2));
    }
}
