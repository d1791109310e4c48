/*
 * Holds the state of one BLE GATT link, which GattCallbackHandler reads and changes: the open
 * BluetoothGatt, the connected flag and the chunked-write buffer with its offset. The constructor
 * looks up the Bluetooth adapter. connect opens the link over LE with the shared callback. Status
 * changes reach the app as LocalBroadcastManager intents named by the ACTION_ constants.
 */
package com.torsalix.bbinstant.core.io.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torsalix.bbinstant.App;

import java.util.UUID;

public final class BluetoothGattManager extends BasicBluetooth {

    public final Context context;

    /**
     * One callback instance is passed to every connectGatt call, so all results are reported back
     * to this manager.
     */
    public final GattCallbackHandler callback = new GattCallbackHandler(this);

    public BluetoothManager bluetoothManager;

    public BluetoothAdapter bluetoothAdapter;

    public BluetoothGatt gatt;

    public boolean connected;

    // Whether the last characteristic write succeeded (set by the write callback)
    public boolean writeSuccess;

    // Delay value for data write
    public final int writeDelayMs;

    // Offset for data write
    public int writeOffset;

    /**
     * Whole payload being sent in chunks. GattCallbackHandler moves writeOffset through it after
     * each successful write and clears both on failure.
     */
    public byte[] pendingData;

    public String deviceAddress;

    // GATT service, characteristic and descriptor UUIDs
    public static final UUID SERVICE_UUID = UUID.fromString("13333333-3333-3333-3333-333333333337");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("13333333-3333-3333-3333-333333330001");
    /**
     * Same value as NOTIFY_CHARACTERISTIC_UUID, so both lookups in GattCallbackHandler find the
     * same characteristic.
     */
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("13333333-3333-3333-3333-333333330001");
    /**
     * Descriptor that GattCallbackHandler writes ENABLE_NOTIFICATION_VALUE to after service
     * discovery.
     */
    public static final UUID CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Intent Action Strings
    public static final String ACTION_DATA_AVAILABLE = "com.bibox.bisoft.BLUETOOTH_DATA_AVAILABLE";
    public static final String ACTION_SENDING_INTERRUPTED = "com.bibox.bisoft.BLUETOOTH_SENDINIG_INTERRUPTED";
    public static final String ACTION_WRITE_PROGRESS = "com.bibox.bisoft.BLUETOOTH_WRITE_PROGRESS";
    public static final String ACTION_GATT_CONNECTED = "com.bibox.bisoft.BLUETOOTH_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.bibox.bisoft.BLUETOOTH_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.bibox.bisoft.BLUETOOTH_SERVICES_DISCOVERED";
    public static final String ACTION_SERVICES_NOT_SUPPORTED = "com.bibox.bisoft.BLUETOOTH_SERVICES_NOT_SUPPORTED";


    // Intent Extra Strings
    public static final String EXTRA_DATA = "com.bibox.bisoft.BLUETOOTH_EXTRA_DATA";

    public BluetoothGattManager(App context) {
        this.context = context;
        if (this.bluetoothManager == null) {
            this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // With no BluetoothManager, this broadcasts a disconnect and returns early, leaving
            // bluetoothAdapter null so connect returns false. writeDelayMs is final, so it is set
            // on this path too.
            if (this.bluetoothManager == null) {
                broadcastAction(ACTION_GATT_DISCONNECTED);
                this.writeDelayMs = 100;
                return;
            }
        }
        this.bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) broadcastAction(ACTION_GATT_DISCONNECTED);
        this.writeDelayMs = 100;
    }

    public void broadcastAction(final String action) {
        Intent i = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Stores the address before any check so the status 133 reconnect can reuse it. Returns false
     * when the adapter or address is null; otherwise it returns gatt.connect() on the new link.
     */
    public boolean connect(final String address) {
        this.deviceAddress = address;
        boolean success = false;
        if (bluetoothAdapter != null && address != null) {
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            if (device != null) {
                gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
                success = gatt.connect();
            }
        }
        return success;
    }
}
