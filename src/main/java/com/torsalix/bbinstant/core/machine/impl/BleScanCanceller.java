/*
 * Stops the BLE scan of one Single when that Single is disposed by success, error or timeout. Any
 * exception from stopScan is swallowed, so disposal itself never fails.
 */
package com.torsalix.bbinstant.core.machine.impl;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;

import io.reactivex.functions.Cancellable;

public final class BleScanCanceller implements Cancellable {
    public final BluetoothLeScanner scanner;
    public final ScanCallback callback;

    public BleScanCanceller(BluetoothLeScanner scanner, BleScanCallback callback) {
        this.scanner = scanner;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        try {
            scanner.stopScan(callback);
        } catch (Exception ignored) {
        }
    }
}
