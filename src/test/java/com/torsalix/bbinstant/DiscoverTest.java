/*
 * One Robolectric test that buys a product found in the catalogue, end to end. It runs against a
 * test backend and a simulated vending machine, which the backend points the app at through its
 * websocket setting. The test logs in a user with a credited wallet, opens the catalogue from the
 * machine screen, and picks a category and a product. It then answers the QR scan with a machine
 * URL, confirms the tray dialog, and plays the machine's side by taking the product and closing
 * the door. The backend's order log proves the purchase was recorded with one line at the
 * product's price.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.common.QRScanActivity;
import com.torsalix.bbinstant.ui.discoverability.DiscoverActivity;
import com.torsalix.bbinstant.ui.discoverability.DiscoverState;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.google.zxing.client.android.Intents;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;
import standin.device.VendingMachineStandIn;

/**
 * Browsing the catalogue from the machine screen's browse icon: a category, a product card, the
 * machine's QR code scanned, the product bought from its tray and taken from the machine.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void productFromTheCatalogueIsBoughtAtTheScannedMachine() throws Exception {
        BackendStandIn backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        VendingMachineStandIn device = VendingMachineStandIn.start(0, backend);
        // Port 0 lets the machine pick a free port; the backend then passes that port to the app
        // as the websocket endpoint.
        backend.setSetting("websocket.endpoint", "127.0.0.1:" + device.port());
        try {
            PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
            Accounts.storeLoggedInUser(backend, "9123456791");
            // The wallet gets 200, more than the 60 the order costs.
            backend.credit("+919123456791", 200);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            BBInstantActivity home = Robolectric.buildActivity(BBInstantActivity.class,
                    Screens.awaitStarted(splash, BBInstantActivity.class)).setup().get();
            MachineFragment machine = Screens.awaitShown(home, R.id.container, MachineFragment.class);
            // Waits until the presenter has chosen a machine before opening the catalogue.
            Screens.until(() -> machine.presenter.selectedMachine != null);
            machine.browseIcon.performClick();
            DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class,
                    Screens.awaitStarted(home, DiscoverActivity.class)).setup().get();

            item(discover.categoryList, "Cold drinks").performClick();
            item(discover.gridList, "Iced Coffee 200ml").performClick();
            discover.machineController.buyButton.performClick();
            // Robolectric records the scanner start instead of running it. receiveResult then
            // delivers a scan carrying the machine id, as if the camera had read it.
            Intent scan = Screens.awaitStarted(discover, QRScanActivity.class);
            shadowOf(discover).receiveResult(scan, Activity.RESULT_OK,
                    new Intent().putExtra(Intents.Scan.RESULT, "https://bbinstant.example/buy?mid=M1001"));
            // Once the product is found in the scanned machine, the button's tag turns to BUY. The
            // second click then opens the confirmation dialog.
            Screens.until(() -> discover.machineController.buyButton.getTag() == DiscoverState.BUY);
            discover.machineController.buyButton.performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Open TrayB from Cold drinks to buy this product?",
                    ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The door-open request reaches the machine over its websocket. The test waits for the
            // machine's log line before acting as the customer.
            Screens.until(() -> device.log().stream().anyMatch(line -> line.endsWith(": dooropened")));
            device.takeProducts("M1001", 1);
            device.closeDoor("M1001");
            // This exact toast text, trailing space included, shows the app received the
            // door-closed event.
            Screens.until(() -> "Order Picked, continue shopping ".equals(ShadowToast.getTextOfLatestToast()));

            assertTrue(backend.log().contains("order ORD1001 for +919123456791 at M1001: 1 line(s), Rs 60"));
        } finally {
            // Both servers are stopped even when an assertion fails, which frees their ports.
            device.stop();
            backend.stop();
        }
    }

    /** The row or tile of the list that shows the given text, once the list shows it. */
    static View item(RecyclerView list, String text) throws InterruptedException {
        // Waits for a TextView with exactly this text, then climbs parents to the list's direct
        // child, which is the clickable row or tile.
        View view = Screens.awaitView(list, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }
}
