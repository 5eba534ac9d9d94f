/*
 * Lists the network states an event can name: connected, cellular available and disconnected.
 */
package com.bravotro.common.core.events;

public enum NgnNetworkEventTypes {
    CONNECTED, CELLULAR_AVAILABLE, DISCONNECTED
}
