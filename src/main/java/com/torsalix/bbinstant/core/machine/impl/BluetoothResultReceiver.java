/*
 * Listens for Bluetooth broadcasts during one tray send and completes its Single emitter when the
 * device acknowledges the data. When services are discovered, it waits, records a BLE connection
 * event through PlowUtils, then asks the machine's transactor to open the tray. A later data
 * broadcast carrying "rcvd" resolves the emitter with true. The emitter, machine and tray are
 * fixed at construction and shared by every broadcast this receiver gets.
 */
package com.torsalix.bbinstant.core.machine.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.machine.entity.Tray;

import io.reactivex.SingleEmitter;

import java.nio.charset.Charset;
import java.util.Objects;

public final class BluetoothResultReceiver extends BroadcastReceiver {
    public final WifiMachine machine;
    public final SingleEmitter emitter;
    public final Tray tray;

    public BluetoothResultReceiver(WifiMachine wifiMachine, SingleEmitter singleEmitter, Tray tray2) {
        machine = wifiMachine;
        emitter = singleEmitter;
        tray = tray2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte[] byteArrayExtra;
        String action = intent.getAction();
        // An intent without an action throws NullPointerException here instead of being ignored.
        Objects.requireNonNull(action);
        char c = 65535;
        // Switching on hashCode and then checking equals matches the three action strings. Any
        // other action leaves c at 65535 and reaches default.
        switch (action.hashCode()) {
            case -392720373:
                if (action.equals("com.bibox.bisoft.BLUETOOTH_DATA_AVAILABLE")) {
                    c = 1;
                    break;
                }
                break;
            case 924582629:
                if (action.equals("com.bibox.bisoft.BLUETOOTH_SENDINIG_INTERRUPTED")) {
                    // Code 2 has no case of its own below, so the interrupted broadcast also falls
                    // to default and does nothing.
                    c = 2;
                    break;
                }
                break;
            case 1396786034:
                if (action.equals("com.bibox.bisoft.BLUETOOTH_SERVICES_DISCOVERED")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                try {
                    // Pauses for one second before opening. An interrupt cuts the pause short and
                    // is ignored.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                PlowUtils.ConnectionHelper.trackBleConnection(5, machine.entity.getBleMacAddress());
                // The open request goes out only while the emitter is not disposed.
                if (!emitter.isDisposed()) {
                    machine.transactor.open(tray);
                    return;
                }
                return;
            case 1:
                // The device acknowledges received data with "rcvd"
                if ((byteArrayExtra = intent.getByteArrayExtra("com.bibox.bisoft.BLUETOOTH_EXTRA_DATA")) != null && new String(byteArrayExtra, Charset.forName("UTF-8")).contains("rcvd") && !emitter.isDisposed()) {
                    emitter.onSuccess(true);
                    return;
                }
                return;
            default:
        }
    }
}
