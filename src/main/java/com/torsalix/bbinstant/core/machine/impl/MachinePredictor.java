/*
 * Runs inside Single.create and emits one MachineBase for the chosen route, or an error. It blocks
 * the subscribing thread with sleeps and blocking network calls, so the scheduler it is subscribed
 * on decides which thread waits. Each route first posts a status text on the connector's bus. The
 * BLE route ends asynchronously: it starts a scan and leaves the result to BleScanCallback, while
 * BleScanCanceller stops the scan on disposal. The Wi-Fi route picks one of two offline machine
 * kinds from the local status body, and the cloud route emits a CloudMachine when the status
 * request succeeds.
 */
package com.torsalix.bbinstant.core.machine.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.text.TextUtils;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.machine.MachineRepository;
import com.torsalix.bbinstant.core.machine.MachineService;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;
import com.torsalix.bbinstant.core.utils.NetworkUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Finds a way to reach a machine: mode 0 scans for it over BLE, mode 1 asks its
 * local Wi-Fi endpoint, any other mode checks it through the cloud.
 */
public final class MachinePredictor implements SingleOnSubscribe<MachineBase> {
    public final MachineConnector connector;
    public final MachineEntity machine;
    public final int mode;

    public MachinePredictor(MachineConnector connector, MachineEntity machine, int mode) {
        this.mode = mode;
        this.connector = connector;
        this.machine = machine;
    }

    @Override
    public final void subscribe(SingleEmitter<MachineBase> emitter) throws InterruptedException {
        // Emits are guarded by isDisposed because a timeout or unsubscribe may have ended the
        // Single while this method was blocked.
        switch (mode) {
            case 0: {
                connector.bus.post("Shifting to Lite Mode");
                PlowUtils.Debug.log("predicting in ble");
                MachineEntity machine = this.machine;
                // A null or empty BLE address means the machine cannot be filtered for, so this
                // fails at once.
                if (TextUtils.isEmpty(machine.getBleMacAddress())) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("Machine not support Le"));
                        PlowUtils.Debug.log("Machine is not configured with ble");
                    }
                    return;
                }
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("Bluetooth not supported"));
                        PlowUtils.Debug.log("Device doesn't support ble");
                    }
                    return;
                }
                if (!adapter.isEnabled()) {
                    // enable returns before the adapter is on, and the pause below uses 2.5 of the
                    // ten seconds that connectBle allows.
                    adapter.enable();
                    // give the adapter time to power up before scanning
                    Thread.sleep(2500);
                }
                // The scanner is null while the adapter is off, and in that case the Single errors
                // below.
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    BleScanCallback callback = new BleScanCallback(emitter, machine);
                    PlowUtils.Debug.log("starting scan");
                    try {
                        // Filtering on the device address means only the configured machine
                        // triggers BleScanCallback; low-power mode trades scan latency for
                        // battery.
                        scanner.startScan(Collections.singletonList(new ScanFilter
                                .Builder()
                                .setDeviceAddress(machine.getBleMacAddress())
                                .build()), new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build(), callback);
                        PlowUtils.ConnectionHelper.trackBleConnection(2, machine.getBleMacAddress());
                        PlowUtils.Debug.log("started scan");
                    } catch (Exception ex) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(ex);
                            PlowUtils.Debug.log("error while scanning " + ex.getMessage());
                        }
                    }
                    // The canceller is registered even when startScan threw, so disposal still
                    // calls stopScan and ignores any failure from it.
                    emitter.setCancellable(new BleScanCanceller(scanner, callback));
                    return;
                }
                emitter.onError(new Exception("Le not supported"));
                PlowUtils.Debug.log("device doesn't have ble");
                break;
            }
            case 1: {
                connector.bus.post("Please wait…");
                PlowUtils.Debug.log("predicting Wifi Network");
                MachineEntity machine = this.machine;
                // Retrofit service aimed at the machine's offline IP address rather than at the
                // cloud.
                MachineService object = CloudClient.getInstance()
                        .createHttpsRetrofit(machine.getOfflineIpAddress())
                        .create(MachineService.class);
                try {
                    // This call blocks: each attempt is cut off after 6 seconds and failures are
                    // retried through RetryWithDelay, so this branch can hold the thread across
                    // several attempts.
                    Response<String> response = object.getLocalMachineStatus()
                            .timeout(6L, TimeUnit.SECONDS)
                            .retryWhen(new RetryWithDelay(3, 1, TimeUnit.SECONDS))
                            .blockingGet();
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        // The check is a substring match on the raw body, so the text false
                        // anywhere in it picks OfflineMachine2; any other successful body picks
                        // OfflineMachine.
                        if (response.body().contains("false")) {
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(new OfflineMachine2(machine));
                            }
                            return;
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(new OfflineMachine(machine));
                            PlowUtils.Debug.log("dispatching offline machine");
                        }
                        return;
                    }
                } catch (Exception ex) {
                    PlowUtils.Debug.log("local status failed, " + ex.getLocalizedMessage());
                }
                // Unsuccessful responses, null bodies and exceptions all end in this one error.
                if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable("failed with offline and sudo offline"));
                }
                break;
            }
            default: {
                MachineEntity machine = this.machine;
                connector.bus.post("Please wait" + '…');
                try {
                    PlowUtils.Debug.log("predicting in online");
                    MachineRepository repository = new MachineRepository();
                    // The check is repeated once after a second, so a connection that is just
                    // coming up is not ruled out at once.
                    boolean isInternetAvailable = NetworkUtils.isInternetAvailable();
                    if (!isInternetAvailable) {
                        Thread.sleep(1000);
                        isInternetAvailable = NetworkUtils.isInternetAvailable();
                    }
                    PlowUtils.Debug.log("isInternetAvailable : " + isInternetAvailable);
                    if (isInternetAvailable) {
                        PlowUtils.Debug.log("checking cloud machine status");
                        // Blocks until the cloud status call completes; any successful HTTP code
                        // counts, whatever the body holds.
                        Response response = (Response) repository.fetchMachineStatus(machine.getId()).blockingGet();

                        PlowUtils.Debug.log("cloud machine status " + (response != null ? response.code() : "response null"));

                        if (response != null && response.isSuccessful()) {
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(new CloudMachine(machine));
                                PlowUtils.Debug.log("dispatching Online machine");
                            }
                            return;
                        }
                    }
                } catch (Exception ignored) {
                }

                // No internet, an unsuccessful response and any exception all fall through to this
                // one error.
                if (!emitter.isDisposed()) {
                    PlowUtils.Debug.log("Can't go ahead with online");
                    emitter.onError(new RuntimeException("Can't go ahead with online."));
                }
            }
        }
    }
}
