/*
 * Talks to a machine through the cloud WebSocket server. The URL comes from the app settings'
 * endpoint and protocol plus a path with the user's client id, and commands are colon-separated
 * text keyed by the machine id, sent through the shared SocketManager. open is the only command
 * that starts a connection itself, waits for it and retries the send; connect and disconnect send
 * only when the manager is already on this URL.
 */
package com.torsalix.bbinstant.core.machine.impl.transactor;

import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

public class SocketTransactor extends Transactor {

    public SocketTransactor(MachineBase machine) {
        super(machine);
        mode = 1;
    }

    @Override
    public final boolean open(Tray tray) {
        // The random number from 0 to 9999 follows the elapsed milliseconds with no separator. For
        // example, machine 7, lockcode 3, tray A1, 1500 ms and 42 give 7:3:A1:open:150042.
        final StringBuilder openMsg = new StringBuilder(machine.entity.getId())
                .append(":")
                .append(tray.getLockcode())
                .append(":")
                .append(tray.getName())
                .append(":")
                .append("open")
                .append(":").append(System.currentTimeMillis()-startTime)
                .append((int) (Math.random() * 10000));
        String url = buildUrl();
        if (!com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().updateConnected(url)) {
            // Wait up to ten polls for the socket to connect to this url
            com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().connect(mode, url);
            // Polls every 200 ms up to 10 times, about two seconds, refreshing the connected flag
            // from whether the manager's url matches; an interrupted sleep still counts as a poll.
            int wait = 0;
            while (!(com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().connected = url.equals(
                    com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().url)) && wait < 10) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                }
                wait++;
            }
        }
        boolean opened = false;
        // The flag is recomputed after the wait. If the socket never reached this URL, nothing is
        // sent and open returns false; otherwise the text is sent up to 3 times, stopping at the
        // first success.
        if (com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().connected =
                url.equals(com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().url)) {
            int retries = 0;
            do {
                // Sending open request
                opened = com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().sendText(openMsg.toString());
                retries++;
            } while (!opened && retries < 3);
        }
        return opened;
    }

    @Override
    public final boolean connect() {
        String url = buildUrl();
        if (com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().updateConnected(url)) {
            // cloud:time is sent only after connectnew succeeds, and the method returns the result
            // of that second send.
            if (com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().sendText(machine.entity.getId() + ":connectnew")) {
                return com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().sendText("cloud:time");
            }
        }
        return false;
    }

    @Override
    public final boolean disconnect() {
        String url = buildUrl();
        if (com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().updateConnected(url)) {
            if (com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().sendText(machine.entity.getId() + ":disconnect")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getHost() {
        if (PreferenceStore.getInstance().getAppSettings() == null) {
            // Without app settings, a fixed host is used.
            return "203.0.113.10";
        }
        return PreferenceStore.getInstance().getAppSettings().getWsEndpoint();
    }

    @Override
    public final String getPort() {
        // The settings are read but the port is always empty, so buildUrl never adds a port even
        // in mode 1.
        PreferenceStore.getInstance().getAppSettings();
        return "";
    }

    @Override
    public final String getProtocol() {
        String prot = PreferenceStore.getInstance().getAppSettings()
                .getWsOnlineProtocol();
        if (prot != null) {
            prot = prot + "://";
        } else {
            prot = "wss://";
        }
        return prot;
    }

    @Override
    public final String getPath() {
        return "kwiksocket/socket/" + PreferenceStore.getInstance().getUser().getUser().getClientId();
    }
}
