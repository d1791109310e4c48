package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.common.QRScanActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

/**
 * The home screen's scan button: the scanner (the camera is a device) hands back a machine's QR
 * code as zxing returns it; the app reads the machine id after "mid=" and opens that machine.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @Test
    public void scannedMachineOpensOnTheMachineScreen() throws Exception {
        BackendStandIn backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        try {
            PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
            Accounts.storeLoggedInUser(backend, "9123456792");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            BBInstantActivity home = Robolectric.buildActivity(BBInstantActivity.class,
                    Screens.awaitStarted(splash, BBInstantActivity.class)).setup().get();
            MachineFragment first = Screens.awaitShown(home, R.id.container, MachineFragment.class);

            home.findViewById(R.id.fab_scan_btn).performClick();
            // Other started intents, such as permission requests, are skipped until the scanner's
            // intent turns up.
            Intent scan = Screens.awaitStarted(home, QRScanActivity.class);
            // The scanner's answer is delivered as the result of that intent; the app reads the id
            // "M2001" after "mid=".
            shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                    new Intent().putExtra(Intents.Scan.RESULT, "https://bbinstant.example/buy?mid=M2001"));
            MachineFragment scanned = Screens.awaitShown(home, R.id.container, MachineFragment.class);
            // awaitShown returns as soon as any machine screen is shown, which may still be the
            // first one. So it is asked again, up to 200 times 50 ms apart, until another instance
            // appears.
            for (int i = 0; i < 200 && scanned == first; i++) {
                scanned = Screens.awaitShown(home, R.id.container, MachineFragment.class);
                Thread.sleep(50);
            }
            assertNotSame(first, scanned);
            Screens.awaitView(scanned.requireView(), v -> v instanceof TextView
                    && "Chocolate Bar 40g".equals(((TextView) v).getText().toString()));

            assertEquals("Brigade Centre, MG Road", scanned.titleText.getText().toString());
            assertEquals("M2001", scanned.presenter.selectedMachine.getId());
        } finally {
            backend.stop();
        }
    }
}
