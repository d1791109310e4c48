package com.torsalix.bbinstant.core.machine.impl.transactor;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.torsalix.bbinstant.core.io.bluetooth.BleCommandHub;
import com.torsalix.bbinstant.core.io.bluetooth.BluetoothGattManager;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

import java.security.SecureRandom;

public final class BluetoothTransactor extends Transactor {

    public BluetoothGattManager bluetooth;

    public BluetoothTransactor(MachineBase machine) {
        super(machine);
    }

    @Override
    public final String getProtocol() {
        return "wss://";
    }

    @Override
    public final String getHost() {
        return "";
    }

    @Override
    public final String getPort() {
        return "";
    }

    @Override
    public final String getPath() {
        return "";
    }

    @Override
    public final boolean open(Tray tray) {
        // The pin is 0 to 9999. It is kept in BleCommandHub's pin and sent as the last field, e.g.
        // clientId:trayName:42.
        int lockPin = new SecureRandom().nextInt(10000);
        String veNr = PreferenceStore.getInstance().getUser().getUser().getClientId() + ":" + tray.getName() + ":" + lockPin;
        BleCommandHub.getInstance().pin = String.valueOf(lockPin);
        BluetoothGattManager bluetooth = this.bluetooth;
        byte[] payload = veNr.getBytes();
        // If either the service or the characteristic is missing, a not-supported action is
        // broadcast and open returns false without writing anything.
        BluetoothGattService service = bluetooth.gatt.getService(BluetoothGattManager.SERVICE_UUID);
        boolean written = false;
        if (service == null) {
            bluetooth.broadcastAction("com.bibox.bisoft.BLUETOOTH_SERVICES_NOT_SUPPORTED");
        } else {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BluetoothGattManager.CHARACTERISTIC_UUID);
            if (characteristic == null) {
                bluetooth.broadcastAction("com.bibox.bisoft.BLUETOOTH_SERVICES_NOT_SUPPORTED");
            } else {
                // The payload and a zero offset are stored on the manager before the write is
                // issued; the result returned is whatever the manager's writeSuccess flag holds
                // when writeCharacteristic returns, not a value computed here.
                bluetooth.pendingData = payload;
                bluetooth.writeOffset = 0;
                BluetoothGatt gatt = bluetooth.gatt;
                // Write without response
                characteristic.setWriteType(1);
                characteristic.setValue(bluetooth.pendingData);
                gatt.writeCharacteristic(characteristic);
                written = bluetooth.writeSuccess;
            }
        }
        return written;
    }

    @Override
    public final boolean connect() {
        // Connects to the MAC address stored on the machine entity; the return value comes
        // straight from the manager.
        return bluetooth.connect(machine.entity.getBleMacAddress());
    }

    @Override
    public final boolean disconnect() {
        BluetoothGattManager bluetooth = this.bluetooth;
        // Disconnects and closes only when both the adapter and a GATT handle exist, then clears
        // the handle so a later call does nothing. Any exception is swallowed, and the method
        // reports true in every case.
        try {
            if (bluetooth.bluetoothAdapter != null) {
                BluetoothGatt gatt = bluetooth.gatt;
                if (gatt != null) {
                    gatt.disconnect();
                    bluetooth.gatt.close();
                    bluetooth.gatt = null;
                }
            }
        } catch (Exception ignored) {
        }
        return true;
    }
}
