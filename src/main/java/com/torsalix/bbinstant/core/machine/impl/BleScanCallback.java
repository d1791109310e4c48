/*
 * Completes a pending BLE lookup when the scan reports a matching device. It builds a machine
 * object whose transactor talks over Bluetooth GATT and hands that machine to the waiting Single.
 * Scan failures are only logged and do not signal the emitter.
 */
package com.torsalix.bbinstant.core.machine.impl;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.io.bluetooth.BluetoothGattManager;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.impl.transactor.BluetoothTransactor;

import io.reactivex.SingleEmitter;

public final class BleScanCallback extends ScanCallback {
    /**
     * Emitter of the Single created by MachinePredictor in mode 0; a result is dropped once it is
     * disposed.
     */
    public final SingleEmitter emitter;
    public final MachineEntity machine;

    public BleScanCallback(SingleEmitter emitter, MachineEntity machine) {
        this.emitter = emitter;
        this.machine = machine;
    }

    @Override
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        PlowUtils.Debug.log("scan failed with code " + errorCode);
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        // After the first onSuccess the emitter reports itself disposed, so later scan results for
        // the same device are ignored.
        if (!emitter.isDisposed()) {
            PlowUtils.ConnectionHelper.trackBleConnection(3, machine.getBleMacAddress());
            // The machine is built as a WifiMachine, but its transactor is replaced with a
            // Bluetooth one below before the machine is emitted.
            MachineBase bleMachine = new WifiMachine(machine);
            BluetoothTransactor transactor = new BluetoothTransactor(bleMachine);
            transactor.mode = 4;
            transactor.bluetooth = new BluetoothGattManager(App.instance);
            // The transactor is attached before onSuccess, so subscribers never receive the
            // machine without it.
            bleMachine.transactor = transactor;
            emitter.onSuccess(bleMachine);
            PlowUtils.Debug.log("dispatching ble");
        }
    }
}
