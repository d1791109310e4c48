/*
 * Constructor creates an RxBus and a BluetoothGattManager for App.instance, keeping no reference
 * to either.
 */
package com.torsalix.bbinstant.core.io.bluetooth;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.rx.RxBus;

public class RxBluetooth {

    public RxBluetooth() {
        new RxBus<>();
        new BluetoothGattManager(App.instance);
    }

}
