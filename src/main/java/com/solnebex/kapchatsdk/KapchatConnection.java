package com.solnebex.kapchatsdk;

import org.jivesoftware.smack.AbstractXMPPConnection;

/**
 * Holds the one XMPP connection of the process. KapchatService builds it and clears it when the
 * connection closes; everything else reads it here, so null means "not connected".
 */
public class KapchatConnection {
    public static AbstractXMPPConnection connection;
}
