package com.torsalix.bbinstant.core.machine.impl.transactor;

import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

public class OfflineSocketTransactor extends Transactor {

    public OfflineSocketTransactor(MachineBase machine) {
        super(machine);
        mode = 2;
    }

    @Override
    public final boolean open(Tray tray) {
        // The format is clientId:lockcode:trayName:open:elapsed, where elapsed is milliseconds
        // since startTime. For example, client 12, lockcode 3, tray A1 and 1500 ms give
        // 12:3:A1:open:1500; if startTime is still 0, the last field is the raw clock value.
        final StringBuilder openMsg = new StringBuilder(PreferenceStore.getInstance().getUser().getUser().getClientId())
                .append(":")
                .append(tray.getLockcode())
                .append(":")
                .append(tray.getName())
                .append(":")
                .append("open")
                .append(":").append(System.currentTimeMillis() - startTime);
        String url = buildUrl();
        if (com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().updateConnected(url)) {
            // Sending open request
            return com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().sendText(openMsg.toString());
        }
        return  false;
    }

    @Override
    public final boolean connect() {
        String url = buildUrl();
        if (com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().updateConnected(url)) {
            return com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance()
                    .sendText(PreferenceStore.getInstance().getUser().getUser().getClientId() + ":connectnew");
        }
        return false;
    }

    @Override
    public final boolean disconnect() {
        if (com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance().updateConnected(buildUrl())) {
            return com.torsalix.bbinstant.core.io.socket.SocketManager.getInstance()
                    .sendText(PreferenceStore.getInstance().getUser().getUser().getClientId() + ":disconnect");
        }
        return false;
    }

    @Override
    public final String getHost() {
        return machine.entity.getOfflineIpAddress();
    }

    @Override
    public final String getPort() {
        // buildUrl appends a port only in mode 1, so with mode 2 or 3 this value never reaches the
        // URL.
        return machine.entity.getOfflinePort();
    }

    @Override
    public final String getProtocol() {
        return "wss://";
    }

    @Override
    public final String getPath() {
        return "kwiksocket/socket/" + PreferenceStore.getInstance().getUser().getUser().getClientId();
    }
}
