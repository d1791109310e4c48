package com.torsalix.bbinstant.core.io.bluetooth;

import com.torsalix.bbinstant.core.io.socket.command.parsers.BasicParser;
import com.torsalix.bbinstant.core.rx.RxBus;

/**
 * The command bus of the BLE (Lite mode) path. pin is the lock pin of the last open command;
 * only notifications that carry it are parsed and posted. lastPayload is the last notification
 * seen, so a repeat is not posted twice.
 */
public final class BleCommandHub {

    private static BleCommandHub instance;

    public final RxBus<Object> bus = new RxBus<>();

    public final BasicParser parser = new BasicParser();

    public String pin;

    public String lastPayload;

    private BleCommandHub() {
    }

    public static synchronized BleCommandHub getInstance() {
        if (instance == null) {
            instance = new BleCommandHub();
        }
        return instance;
    }
}
