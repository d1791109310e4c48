/*
 * Drives the app end to end under Robolectric in lite mode. Before each test a backend server and
 * a VendingMachineStandIn start up, a session is stored, and M1001's network name is put in range.
 * The phone's active network is then given empty capabilities, so it reports no internet. The test
 * walks from splash to home and hands a scan result to every registered LE scan callback. It buys
 * tray A, then plays the machine's side of the GATT link: it offers the service, reports the
 * connection, and relays the app's write to the machine, whose notifications return through the
 * app's GATT callback. Screens.networksInRange is static, so it must be cleared after each test.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.torsalix.bbinstant.core.io.bluetooth.BluetoothGattManager;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.machine.MachineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.backend.BackendStandIn;
import standin.device.VendingMachineStandIn;

/**
 * Lite mode: the user stands at machine M1001 (its network in range) while the phone's network
 * does not reach the internet; the cloud check, the machine's Wi-Fi and its local endpoint fail,
 * the Bluetooth scan finds the machine and the screen shows its trays with the BLE header. Buying
 * tray A opens the door over Bluetooth (GATT); the person takes two colas and closes the door.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineBleTest {

    /**
     * Local server for the app's HTTP calls; it is started and stopped around each test, and its
     * log is checked for the recorded purchase at the end.
     */
    private BackendStandIn backend;
    /**
     * Machine simulator linked to the backend; it takes the app's BLE command for M1001, answers
     * with notifications and models the door and the products taken.
     */
    private VendingMachineStandIn machine;

    @Before
    public void startStandIns() throws Exception {
        // Integer.getInteger yields null when the backend.port system property is unset.
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        // Port 0 lets the system pick any free port, so runs never clash on a fixed one.
        machine = VendingMachineStandIn.start(0, backend);
        // Online API calls use plain http, matching the local backend server.
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
        // A stored session for this number lets the splash screen move on to home.
        Accounts.storeLoggedInUser(backend, "9876543210");
        // Seeing this network name is what places the user at M1001.
        Screens.networksInRange.add("BBI_M1001");
    }

    @After
    public void stopStandIns() {
        // Cleared first because the set is static and would otherwise leak the machine into later
        // tests.
        Screens.networksInRange.clear();
        machine.stop();
        backend.stop();
    }

    @Test
    public void withoutInternetATrayIsBoughtOverBluetoothInLiteMode() throws Exception {
        // A credit of 200 covers the Rs 80 purchase checked at the end, so the payment gate lets
        // buying through.
        backend.credit("9876543210", 200);
        Context app = RuntimeEnvironment.getApplication();
        // Drains pending main-looper work so the application has settled before the network is
        // altered.
        Screens.idle();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty NetworkCapabilities carry no internet or validated capability, so the app sees the
        // active network as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // Location and both Bluetooth permissions are granted up front so scanning and connecting
        // are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter must report enabled for the app to start an LE scan.
        shadowOf(adapter).setEnabled(true);

        // awaitStarted waits for splash to launch home and returns that Intent, so home is built
        // as the app would start it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FragmentActivity home = Robolectric.buildActivity(BBInstantActivity.class,
                Screens.awaitStarted(splash, BBInstantActivity.class)).setup().get();
        // Polls at most 300 times at 50 ms, about 15 s, until a scan is active; on time-out the
        // loop just ends and the later waits fail instead.
        for (int i = 0; i < 300 && shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty(); i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        // A result for the machine's address with no scan record, RSSI -60 and timestamp 0.
        ScanResult found = new ScanResult(adapter.getRemoteDevice("02:00:00:00:10:01"), null, -60, 0);
        // Delivered to each registered callback, since the test cannot tell which one the app
        // owns.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, found);
        }
        // The BLE header shows the screen took the Bluetooth path.
        Screens.awaitView(home.getWindow().getDecorView(), v -> v.getId() == R.id.view_ble_header);
        // The last tray label appearing shows the tray list has rendered.
        Screens.awaitView(home.getWindow().getDecorView(), v -> v instanceof TextView
                && "Tray E".contentEquals(((TextView) v).getText()));
        // Each whole-tray row stands for its own tray, so Tray E's door is E's.
        Screens.awaitView(home.getWindow().getDecorView(), v -> v.getTag() instanceof Tray && "E".equals(((Tray) v.getTag()).getName()));

        // As a user would, the test taps Tray A's buy button once the app has turned buying on.
        Screens.awaitView(home.getWindow().getDecorView(), v -> v.getTag() instanceof Tray
                && "A".equals(((Tray) v.getTag()).getName()) && v.findViewById(R.id.text_buy_now).isEnabled())
                .findViewById(R.id.text_buy_now).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The machine's radio: Robolectric reports the connection inside connect(), before the app
        // registers its receiver (it discovers nothing 1 s later); then the machine offers its
        // service and the connection is reported again, as the system does after connect().
        BluetoothDevice device = found.getDevice();
        // Polls up to 200 × 50 ms, about 10 s, for the app's connect call to create a
        // BluetoothGatt on the device.
        for (int i = 0; i < 200 && shadowOf(device).getBluetoothGatts().isEmpty(); i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        // get(0) throws if the poll above ran out without a GATT.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // 1.5 s outlasts the app's 1 s delayed discovery, so that empty discovery is over before
        // the service is offered.
        Thread.sleep(1500);
        // The UUIDs are the app's own constants, so discovery finds exactly what
        // BluetoothGattManager looks for.
        BluetoothGattService service = new BluetoothGattService(BluetoothGattManager.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Write-without-response plus notify: the app writes its command here and receives the
        // machine's replies as notifications on the same characteristic.
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(BluetoothGattManager.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        // Gives the characteristic a configuration descriptor the app can write when it turns
        // notifications on.
        rx.addDescriptor(new BluetoothGattDescriptor(BluetoothGattManager.CONFIG_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(device.getAddress());
        // The app's command starts with the user's client id, which the poll below matches on.
        String client = PreferenceStore.getInstance().getUser().getUser().getClientId();
        // Waits up to 200 × 50 ms for the latest write to begin with "<clientId>:A:", the buy
        // command for tray A.
        for (int i = 0; i < 200 && !new String(shadowOf(gatt).getLatestWrittenBytes()).startsWith(client + ":A:"); i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        // Each notification the machine sends back is set on the characteristic and handed to the
        // app's GATT callback, as a peripheral's notify would arrive.
        machine.bleWrite("M1001", shadowOf(gatt).getLatestWrittenBytes(), notification -> {
            rx.setValue(notification);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rx);
        });
        // The fragment is needed to read its progress dialog's state and message.
        MachineFragment screen = Screens.awaitShown(home, R.id.container, MachineFragment.class);
        // Polls up to 100 × 50 ms for the dialog to reach state 1, the state whose message is
        // asserted next.
        for (int i = 0; i < 100 && screen.gifDialog.state != 1; i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        assertEquals("Please pickup the item \n and close the door", screen.gifDialog.messageText.getText().toString());
        // takeProducts returns how many were taken: two colas from tray A.
        assertEquals(2, machine.takeProducts("M1001", 2));
        machine.closeDoor("M1001");
        // One idle pass lets the door-closed notification reach the screen before its texts are
        // read.
        Screens.idle();
        assertEquals("Processing your purchase", screen.gifDialog.messageText.getText().toString());
        assertEquals(app.getString(R.string.offline_purchase_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The log line names the +91-prefixed number, one line and Rs 80 for the two items; the
        // whole log is the failure message, so a failure shows what was recorded.
        assertTrue(backend.log().toString(), backend.log().toString().contains(" for +919876543210 at M1001: 1 line(s), Rs 80"));
    }
}
