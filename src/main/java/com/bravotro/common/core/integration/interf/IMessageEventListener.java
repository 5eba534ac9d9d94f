/*
 * Receives each arriving chat message, with a separate callback for one-to-many messages.
 */
package com.bravotro.common.core.integration.interf;

import com.bravotro.common.core.model.NgnChatMessage;

public interface IMessageEventListener {

    void messageArrive(NgnChatMessage newMessage);

    void oneToManyMessage(NgnChatMessage message);
}
