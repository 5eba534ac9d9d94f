/*
 * The host supplies int sound ids for channel entry and exit, incoming and outgoing calls, and new
 * messages.
 */
package com.bravotro.common.core.integration.factory;

public interface RingFactory extends com.bravotro.common.core.integration.interf.IKeep {

    int getChannelInSoundId();

    int getChannelOutSoundId();

    int getCallInComingSoundId();

    int getCallOutGoingSoundId();

    int getNewMessageArrive();
}
