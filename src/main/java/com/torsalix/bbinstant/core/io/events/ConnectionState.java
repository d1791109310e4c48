/*
 * Connection lifecycle states posted on the event bus; isConnected counts ALREADY_CONNECTED as
 * connected.
 */
package com.torsalix.bbinstant.core.io.events;

public enum ConnectionState {
    CONNECTED,
    ALREADY_CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    FAILED;

    public final boolean isConnected() {
        return this == CONNECTED || this == ALREADY_CONNECTED;
    }
}
