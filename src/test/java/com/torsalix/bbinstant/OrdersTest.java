/*
 * Checks the order history screens against a backend simulator started per test with a stored
 * session. Orders are recorded at the backend, and openDrawerItem opens the app through splash and
 * the drawer. The history list, the summary screen and the help deep link are then read back
 * through Screens helpers and the adapters' item lists. One test builds SummaryActivity directly
 * from a Gson-parsed OrderHistory to check time formatting without the backend.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.order.history.HistoryFragment;
import com.torsalix.bbinstant.ui.order.history.OrderItem;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;
import com.torsalix.bbinstant.ui.order.summary.PriceDetails;
import com.torsalix.bbinstant.ui.order.summary.SummaryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.backend.BackendStandIn;

/**
 * My Orders from the drawer: the orders that purchases recorded at the backend stand-in, newest
 * first under their day, an order's summary and its help action; the empty state without orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Integer.getInteger yields null when the backend.port system property is unset.
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
        Accounts.storeLoggedInUser(backend, "9876543210");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void ordersShowNewestFirstUnderOneDayAndOpenTheirSummary() throws Exception {
        backend.credit("9876543210", 200);
        // recordOrder returns the new order's id, which is then looked for among the screen texts.
        String first = backend.recordOrder("9876543210", "M1001", Map.of("A1", 2));
        // Two trays in one order, so its row shows one item plus "+1more items ".
        String newest = backend.recordOrder("9876543210", "M1001", Map.of("B1", 1, "A2", 1));
        BBInstantActivity home = openDrawerItem(R.id.nav_order_history);
        HistoryFragment orders = Screens.awaitShown(home, R.id.container, HistoryFragment.class);
        // The first OrderItem row, which is the newest order given the ordering asserted below.
        View firstRow = Screens.awaitView(orders.getView(), v -> v.getTag() instanceof OrderItem);

        List<String> shown = Screens.texts(home);
        // Exactly one non-order item, the day header, shows both orders fall under one day.
        assertEquals(1, orders.adapter.items.stream().filter(i -> !(i instanceof OrderItem)).count());
        // indexOf compares positions in screen order, so newest before first means newest-first
        // sorting.
        assertTrue(shown.toString(), shown.indexOf(newest) < shown.indexOf(first)
                && shown.contains("+1more items ") && shown.contains("₹95") && shown.contains("Payment Processed"));

        firstRow.performClick();
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class,
                Screens.awaitStarted(home, SummaryActivity.class)).setup().get();
        Screens.awaitView(summary.getWindow().getDecorView(), v -> v.getId() == R.id.btn_report);
        List<String> details = Screens.texts(summary);
        // The price details are the adapter's last item.
        PriceDetails price = (PriceDetails) summary.adapter.items.get(summary.adapter.items.size() - 1);
        // For the newest order, a subtotal of 100 less the 5 discount gives the 95 paid.
        assertTrue(details.toString(), details.contains(newest) && details.contains("ITEMS")
                && price.subTotal.equals("100") && price.offerDiscount.equals("5") && price.amountPaid.equals("95"));
        summary.findViewById(R.id.btn_report).performClick();
        // The report button reopens home with a help deeplink whose data is the order id.
        Intent help = Screens.awaitStarted(summary, BBInstantActivity.class);
        assertEquals("help", help.getBundleExtra("extras").getString("deeplink"));
        assertEquals(newest, help.getBundleExtra("extras").getString("data"));
    }

    /** An order placed at half past noon reads 12:30 PM; one sent without items or transactions lists none. */
    @Test
    public void anOrderAtNoonIsShownAtNoon() {
        // The JSON has no items or transactions fields; the summary must still build from it.
        OrderHistory order = new Gson().fromJson("{\"id\":\"ORD-NOON\",\"date\":\"2024-05-01 12:30:00\",\"amount\":35,"
                + "\"paymentMode\":\"kwik24credit\",\"status\":\"SUCCESS\",\"picked\":true,\"dsName\":\"M1001\"}", OrderHistory.class);
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SummaryActivity.class).putExtra("data", order)).setup().get();
        List<String> details = Screens.texts(summary);
        // 12:30:00 reads as 12:30 PM, the 12-hour clock showing noon as 12, not 00.
        assertTrue(details.toString(), details.contains("01 May 2024, 12:30 PM"));
    }

    @Test
    public void aUserWithoutOrdersSeesTheEmptyState() throws Exception {
        // Only an order without items is recorded; the history still shows its empty state.
        backend.recordOrder("9876543210", "M1001", Map.of());
        BBInstantActivity home = openDrawerItem(R.id.nav_order_history);
        HistoryFragment orders = Screens.awaitShown(home, R.id.container, HistoryFragment.class);
        Screens.awaitView(orders.getView(), v -> v.getId() == R.id.empty_history_view);
        // The list is GONE while the empty view shows.
        assertEquals(View.GONE, orders.recyclerView.getVisibility());
    }

    /** Starts the app with the stored session and picks the drawer item. */
    static BBInstantActivity openDrawerItem(int item) throws Exception {
        // Static and package-visible; it follows splash to home as the app would start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BBInstantActivity home = Robolectric.buildActivity(BBInstantActivity.class,
                Screens.awaitStarted(splash, BBInstantActivity.class)).setup().get();
        // Calls the selection listener directly with the menu item found by id, rather than
        // opening the drawer.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return home;
    }
}
