package com.torsalix.bbinstant.core.machine.impl.transactor;

import android.text.TextUtils;

import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;

/**
 * Sends tray commands to a machine. The connection details come from the four getters, and open,
 * connect and disconnect report success as a boolean.
 */
public abstract class Transactor {

    public final MachineBase machine;

    // 1: cloud socket, 2: offline socket, 3: set by OfflineMachine2
    public int mode;
    public long startTime;
    public Transactor(MachineBase machine) {
        this.machine = machine;
    }

    /**
     * True for the offline socket mode (2), where the machine is reached over its own network.
     */
    public static boolean isOffline(int mode) {
        return mode == 2;
    }

    public abstract String getProtocol();
    public abstract String getHost();
    public abstract String getPort();
    public abstract String getPath();

    /**
     * This requires the {@link MachineBase#transactor} field is properly initialised.
     * Failing to do might lead to NPE exceptions
     * @return the url
     */
    public final String buildUrl() {
        StringBuilder url = new StringBuilder(getProtocol()).append(getHost());
        if (!TextUtils.isEmpty(getPort()) && machine.transactor.mode == 1) {
            url.append(":").append(getPort());
        }
        return url.append("/").append(getPath()).toString();
    }

    public abstract boolean open(Tray tray);
    public abstract boolean connect();
    public abstract boolean disconnect();

}
