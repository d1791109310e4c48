/*
 * Runs the online purchase through the app's screens under Robolectric. Each test starts fresh
 * backend and machine simulators and stores a session. The backend's websocket.endpoint setting
 * points the app at the machine's port, and M1001's network is put in range. buyColaFromTrayA1
 * drives splash, home, the BUY button and its confirmation. awaitLog then polls either simulator's
 * log while idling the main looper, so the test acts on the machine only after the app's request
 * has reached it. One test builds the thank-you screen straight from a Bundle to check its price
 * arithmetic.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.invoice.RatingActivity;
import com.torsalix.bbinstant.ui.invoice.ThankyouActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.machine.OrderIdProvider;
import com.torsalix.bbinstant.ui.payments.LowBalanceAlertSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.backend.BackendStandIn;
import standin.device.VendingMachineStandIn;

/**
 * The purchase at a machine through the app's screens, against the backend and the machine
 * stand-ins: the user stands at machine M1001 (its network is in range), buys from tray A1, takes
 * two products and closes the door, sees the thank-you screen (with the offer's celebration, as the
 * purchase reaches the location's offer days) and rates the purchase; with an empty
 * wallet the payment gate stops the purchase before the door opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MachinePurchaseTest {

    private BackendStandIn backend;
    private VendingMachineStandIn machine;

    @Before
    public void startStandIns() throws Exception {
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        machine = VendingMachineStandIn.start(0, backend);
        // Served to the app as a backend setting, which points its socket at this machine's port.
        backend.setSetting("websocket.endpoint", "127.0.0.1:" + machine.port());
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
        Accounts.storeLoggedInUser(backend, "9876543210");
        // Seeing this network name places the user at M1001.
        Screens.networksInRange.add("BBI_M1001");
    }

    @After
    public void stopStandIns() {
        Screens.networksInRange.clear();
        machine.stop();
        backend.stop();
    }

    @Test
    public void twoProductsFromATrayEndOnTheThankYouScreenAndTheRatingReachesTheBackend() throws Exception {
        // 200 covers the ₹80 purchase, so the payment gate lets it through.
        backend.credit("9876543210", 200);
        // With one offer day set, this single purchase reaches the count and the celebration card
        // shows.
        backend.setOfferDays("101", 1);
        Activity home = buyColaFromTrayA1();
        // Products are taken only after the machine has logged its door opening.
        awaitLog(machine, ": dooropened");
        assertEquals(2, machine.takeProducts("M1001", 2));
        machine.closeDoor("M1001");

        // Closing the door ends the vend; the app then starts ThankyouActivity, built here from
        // the Intent it sent.
        Intent thanks = Screens.awaitStarted(home, ThankyouActivity.class);
        Activity thankYou = Robolectric.buildActivity(ThankyouActivity.class, thanks).setup().get();
        List<String> shown = Screens.texts(thankYou);
        assertTrue(shown.toString(), shown.contains("Cola 300ml") && shown.contains("Qty: 2"));
        // Reads the text right after the "Amount Paid" label in screen order: 2 × ₹40 = ₹80.
        assertEquals("₹80", shown.get(shown.indexOf("Amount Paid") + 1));
        // This purchase reaches the location's offer days: the sheet's animation plays and its
        // start shows the celebration card.
        Predicate<View> card = v -> v instanceof TextView && "You bought on 1 days: your offer is unlocked".contentEquals(((TextView) v).getText());
        // Polls until the latest dialog's view tree holds the card.
        Screens.until(() -> Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), card) != null);
        View star = thankYou.findViewById(R.id.iv_rating_4);
        // A single ACTION_DOWN at (0, 0) on the fourth star is what starts RatingActivity here; no
        // ACTION_UP follows.
        star.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent rate = Screens.awaitStarted(thankYou, RatingActivity.class);
        Activity rating = Robolectric.buildActivity(RatingActivity.class, rate).setup().get();
        ((EditText) rating.findViewById(R.id.et_ty_rating_comment)).setText("Cold and quick");
        // Submitting sends the comment and the rating to the backend.
        rating.findViewById(R.id.tv_ty_rating_submit).performClick();
        String rated = awaitLog(backend, "feedback ");
        // The feedback line names an ORD order, and both ratings are 4, from the fourth star
        // touched.
        assertTrue(rated, rated.contains(" for ORD") && rated.endsWith(": food 4, app 4"));
    }

    @Test
    public void aNewUsersEmptyWalletGetsTheLowBalanceSheetAndNoDoorOpens() throws Exception {
        // No credit is given, so the wallet is empty when buying.
        FragmentActivity home = buyColaFromTrayA1();
        MachineFragment screen = Screens.awaitShown(home, R.id.container, MachineFragment.class);
        // Idles up to 100 times without sleeping until the sheet's fragment tag appears.
        for (int i = 0; i < 100 && screen.getChildFragmentManager().findFragmentByTag("lowBalanceAlert") == null; i++) {
            Screens.idle();
        }
        assertTrue(screen.getChildFragmentManager().findFragmentByTag("lowBalanceAlert") instanceof LowBalanceAlertSheet);
        // No open request in the machine log means the gate stopped the purchase before the door.
        assertFalse(machine.log().toString().contains(":open:"));
    }

    /** The price details add up: a Lemon Soda picked at 35 from a list price of 40 is a subtotal of 40, 5 off, 35 paid. */
    @Test
    public void theThankYouScreensSubtotalIsTheListPriceBeforeTheDiscount() throws Exception {
        Screens.idle();
        Bundle picked = new Bundle();
        // price is what was paid and masterPrice the list price, for a quantity of 1.
        picked.putSerializable("products", new ArrayList<>(List.of(new Gson().fromJson("{\"productid\":\"P102\","
                + "\"name\":\"Lemon Soda 250ml\",\"price\":\"35\",\"masterPrice\":\"40\",\"checkoutQty\":\"1\"}", Product.class))));
        picked.putBoolean("has_picked", true);
        // A fresh OrderIdProvider fills the order id extra.
        picked.putSerializable("order_id", new OrderIdProvider());
        Activity thankYou = Robolectric.buildActivity(ThankyouActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ThankyouActivity.class).putExtra("picked_data", picked)).setup().get();
        assertEquals("₹40", ((TextView) thankYou.findViewById(R.id.tv_ty_sub_total)).getText().toString());
        assertEquals("₹5", ((TextView) thankYou.findViewById(R.id.tv_ty_offer_discount)).getText().toString());
        assertEquals("₹35", ((TextView) thankYou.findViewById(R.id.tv_ty_amount_paid)).getText().toString());
    }

    /** Opens the home screen at the machine, waits for it to connect and confirms buying a cola. */
    private FragmentActivity buyColaFromTrayA1() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FragmentActivity home = Robolectric.buildActivity(BBInstantActivity.class,
                Screens.awaitStarted(splash, BBInstantActivity.class)).setup().get();
        // Waits for the machine connection before buying, so the open request has a socket to
        // travel on.
        Screens.awaitView(home.getWindow().getDecorView(), v -> v instanceof TextView
                && "Connected".contentEquals(((TextView) v).getText()));
        // Also requiring a click listener makes the tap land on the live button, not on another
        // view showing the same text.
        Screens.awaitView(home.getWindow().getDecorView(), v -> v instanceof TextView
                && "BUY ₹40".contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return home;
    }

    /**
     * Polls the log of either simulator for the first line containing part.
     */
    private static String awaitLog(Object standIn, String part) throws InterruptedException {
        // Up to 200 passes of idle plus 50 ms sleep, about 10 s.
        for (int i = 0; i < 200; i++) {
            Screens.idle();
            // Anything not a BackendStandIn is cast to VendingMachineStandIn, so another type
            // throws ClassCastException.
            java.util.List<String> log = standIn instanceof BackendStandIn ? ((BackendStandIn) standIn).log()
                    : ((VendingMachineStandIn) standIn).log();
            for (String line : log) {
                // The first matching line wins, even if a later line also matches.
                if (line.contains(part)) return line;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no \"" + part + "\" in the log");
    }
}
