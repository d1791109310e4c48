/*
 * Starts connections to a machine over Wi-Fi or BLE and holds the state that screens share while
 * connecting: a string bus for status texts, the current machine presenter and a pending-location
 * flag. connectWifi wraps the Wi-Fi connector's Single and turns any failure into false.
 * connectBle first checks permissions and the adapter. It then builds a Single from
 * MachinePredictor in BLE mode, with a ten-second timeout and a timeout tracker.
 */
package com.torsalix.bbinstant.core.machine.impl;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.io.wifi.WifiConnectorHolder;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.rx.RxBus;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.machine.MachinePresenter;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public final class MachineConnector {

    public static MachineConnector instance;

    /**
     * Creates the instance and its bus together, so any caller of this method can post to bus
     * without a null check.
     */
    public static MachineConnector getInstance() {
        if (instance == null) {
            instance = new MachineConnector();
            instance.bus = new RxBus<String>();
        }
        return instance;
    }

    /**
     * Carries status texts such as the ones MachinePredictor posts while it looks for a route to
     * the machine.
     */
    public RxBus<String> bus;

    /**
     * Presenter of the machine screen. connectBle reads its view to reach the fragment's
     * permission launcher.
     */
    public MachinePresenter machineView;

    /**
     * Set by MachineEventConsumer when the activity still had a location request pending as it
     * opened the machine screen.
     */
    public boolean locationPending;

    public final Single<Boolean> connectWifi(MachineEntity machine) {
        // Errors are handed to the consumer and then replaced by false, so subscribers only ever
        // receive true or false.
        return WifiConnectorHolder.getConnector()
                .connect(machine.getWifiName(),
                        machine.getWifissid(),
                        machine.getWifiPassword(),
                        machine.getWifiSecurityType())
                .doOnSubscribe(new DispatchingConsumer(this, 0))
                .doOnSuccess(new WifiResultConsumer(1))
                .doOnError(new WifiResultConsumer(2))
                .onErrorReturnItem(false);
    }

    /**
     * On Android 12 and later, missing permissions or an absent or disabled adapter make it ask
     * the machine fragment for the Bluetooth permissions and then throw instead of returning. On
     * older versions it still returns the scanning Single, which powers the adapter on itself or
     * fails with its own error.
     */
    public final Single connectBle(MachineEntity machine) {
        Context ctx = App.instance.getApplicationContext();
        if (checks(ctx)) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                return Single.create(new MachinePredictor(this, machine, 0))
                        .timeout(10L, TimeUnit.SECONDS)
                        .doOnError(new TimeoutErrorHandler(machine, 0));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // ask the machine screen to request the missing Bluetooth permissions
            try {
                // Any failure here, such as machineView being null or its view not being a
                // MachineFragment, is ignored, so the exception below is still thrown.
                MachineFragment fragment = (MachineFragment) machineView.view;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    fragment.permissionLauncher.launch(new String[]{Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT});
                }
            } catch (Exception ignored) {
            }
            // This is thrown synchronously, so callers must catch it around connectBle; it does
            // not arrive through the Single's error path.
            throw new RuntimeException("BLE permissions not granted");
        }
        return Single.create(new MachinePredictor(this, machine, 0))
                .timeout(10L, TimeUnit.SECONDS)
                .doOnError(new TimeoutErrorHandler(machine, 1));
    }

    /**
     * Below Android 12 only fine location is checked; from Android 12 the Bluetooth scan and
     * connect permissions are also checked, and all must be granted.
     */
    private static boolean checks(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        else
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }
}
