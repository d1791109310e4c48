/*
 * Receives the Android GATT callbacks for BluetoothGattManager and turns them into local
 * broadcasts and commands. After connecting, it waits, discovers services, enables notifications
 * on the service characteristic and reports discovery. Writes send pendingData chunk by chunk,
 * each successful write starting the next one. Incoming notifications are broadcast raw. New
 * payloads containing BleCommandHub's pin are parsed into a BasicCommand and posted on its bus.
 */
package com.torsalix.bbinstant.core.io.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class GattCallbackHandler extends BluetoothGattCallback {

    public final BluetoothGattManager connector;

    public GattCallbackHandler(BluetoothGattManager connector) {
        this.connector = connector;
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Lookups run on both the gatt passed in and connector.gatt, and each needs the service
        // and characteristic. Whatever the outcome, ACTION_GATT_SERVICES_DISCOVERED is broadcast
        // at the end, even after ACTION_SERVICES_NOT_SUPPORTED.
        BluetoothGattService service = gatt.getService(BluetoothGattManager.SERVICE_UUID);
        if (service != null) {
            BluetoothGattCharacteristic notify = service.getCharacteristic(BluetoothGattManager.NOTIFY_CHARACTERISTIC_UUID);
            if (notify != null) {
                gatt.setCharacteristicNotification(notify, true);
                if (connector.gatt == null) {
                    connector.broadcastAction(BluetoothGattManager.ACTION_SERVICES_NOT_SUPPORTED);
                } else {
                    BluetoothGattService RxService = connector.gatt.getService(BluetoothGattManager.SERVICE_UUID);
                    if (RxService == null) {
                        connector.broadcastAction(BluetoothGattManager.ACTION_SERVICES_NOT_SUPPORTED);
                    } else {
                        BluetoothGattCharacteristic RxChar = RxService.getCharacteristic(BluetoothGattManager.CHARACTERISTIC_UUID);
                        if (RxChar == null) {
                            connector.broadcastAction(BluetoothGattManager.ACTION_SERVICES_NOT_SUPPORTED);
                        } else {
                            connector.gatt.setCharacteristicNotification(RxChar, true);
                            // setCharacteristicNotification only enables delivery on this side.
                            // Writing ENABLE_NOTIFICATION_VALUE to the configuration descriptor
                            // asks the device itself to start sending notifications.
                            BluetoothGattDescriptor descriptor = RxChar.getDescriptor(BluetoothGattManager.CONFIG_DESCRIPTOR_UUID);
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            connector.gatt.writeDescriptor(descriptor);
                        }
                    }
                }
            }
        }
        connector.broadcastAction(BluetoothGattManager.ACTION_GATT_SERVICES_DISCOVERED);

    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Intent intent = new Intent(BluetoothGattManager.ACTION_DATA_AVAILABLE);
            // EXTRA_DATA is attached only for CHARACTERISTIC_UUID; reads of other characteristics
            // are broadcast with no data.
            if (BluetoothGattManager.CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                String.format("Received TX: %s", Arrays.toString(characteristic.getValue()));
                intent.putExtra(BluetoothGattManager.EXTRA_DATA, characteristic.getValue());
            }
            LocalBroadcastManager.getInstance(connector.context).sendBroadcast(intent);
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        //check for error (status != BluetoothGatt.GATT_SUCCESS)
        connector.writeSuccess = status == BluetoothGatt.GATT_SUCCESS;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (connector.pendingData != null) {
                //continue write if there is data to write
                if (connector.writeOffset < connector.pendingData.length) {
                    int itemSize = characteristic.getValue().length;
                    connector.writeOffset += itemSize;
                    double progress = (((double) connector.writeOffset) / ((double) connector.pendingData.length)) * 100;
                    Intent intent = new Intent(BluetoothGattManager.ACTION_WRITE_PROGRESS);
                    intent.putExtra(BluetoothGattManager.EXTRA_DATA, progress);
                    LocalBroadcastManager.getInstance(connector.context).sendBroadcast(intent);

                    try {
                        // Blocks this callback for writeDelayMs, which is 100 ms, before sending
                        // the next chunk.
                        Thread.sleep(connector.writeDelayMs);
                    } catch (InterruptedException ignore) {}

                    if (connector.writeOffset < connector.pendingData.length) {
                        int end = Math.min(connector.writeOffset + itemSize, connector.pendingData.length);
                        // Follow-up chunks use WRITE_TYPE_NO_RESPONSE. The transfer continues only
                        // as long as this callback runs again after each write.
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        characteristic.setValue(Arrays.copyOfRange(connector.pendingData, connector.writeOffset, end));
                        gatt.writeCharacteristic(characteristic);
                    }
                }
            }
        } else {
            // A failed write drops the rest of the payload and resets the offset to 0, so the next
            // transfer starts from the beginning.
            connector.pendingData = null;
            connector.writeOffset = 0;
            connector.broadcastAction(BluetoothGattManager.ACTION_SENDING_INTERRUPTED);
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Every notification is broadcast as raw bytes first; only the parsing step below is
        // deduplicated.
        byte[] data = characteristic.getValue();
        if (data != null) {
            String payload = new String(data, Charset.forName("UTF-8"));
            Intent intent = new Intent(BluetoothGattManager.ACTION_DATA_AVAILABLE);
            intent.putExtra(BluetoothGattManager.EXTRA_DATA, data);
            LocalBroadcastManager.getInstance(connector.context).sendBroadcast(intent);
            BleCommandHub acc = BleCommandHub.getInstance();
            // Only new data containing the expected marker is parsed and published
            if (!payload.equals(acc.lastPayload)) {
                acc.lastPayload = payload;
                String marker = acc.pin;
                if (marker != null && payload.contains(marker)) {
                    BasicCommand command = acc.parser.parseCommand(payload);
                    acc.bus.post(command);
                }
            }
        }
    }

    @Override
    public final void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        /* newState:
            2: GATT.STATE_CONNECTED,
            1: GATT.STATE_CONNECTING
            0: GATT.STATE_DISCONNECTED
            3: GATT.STATE_DISCONNECTING

         */
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            connector.connected = true;
            connector.broadcastAction(BluetoothGattManager.ACTION_GATT_CONNECTED);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {}
            connector.gatt.discoverServices();
        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            // On disconnect status 133, this calls a refresh method found by reflection and
            // ignores any failure. It then closes both handles, clears connector.gatt and
            // reconnects to the stored address after one second. No disconnect is broadcast and
            // connected is left unchanged.
            if (status == 133) {
                // Try to refresh device cache via reflection, then start a new connection.
                try {
                    Method refresh = gatt.getClass().getMethod("refresh");
                    if (refresh != null) {
                        boolean result = (Boolean) refresh.invoke(gatt);
                    }
                } catch (Exception ignored) {
                }
                gatt.close();
                connector.gatt.close();
                connector.gatt = null;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignore) {}
                connector.connect(connector.deviceAddress);
                return;
            }
            // Any other disconnect clears connected, closes both gatt handles without nulling
            // connector.gatt, and broadcasts ACTION_GATT_DISCONNECTED.
            connector.connected = false;
            gatt.close();
            connector.gatt.close();
            connector.broadcastAction(BluetoothGattManager.ACTION_GATT_DISCONNECTED);
        }
    }

    @Override
    public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        descriptor.getValue();
    }
}
