/*
 * Empty abstract base that BluetoothGattManager extends; it declares no members.
 */
package com.torsalix.bbinstant.core.io.bluetooth;

public abstract class BasicBluetooth {

}
