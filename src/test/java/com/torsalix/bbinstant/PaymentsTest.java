package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.SnackbarContentLayout;

import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity;
import com.torsalix.bbinstant.ui.wallet_history.WalletHistoryActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import standin.backend.BackendStandIn;

/**
 * The payment jobs from the drawer's "Payments" against the backend stand-in: the list with
 * balances, linking Paytm by the OTP from the stand-in's log, its wallet page (add money refused by
 * the Paytm SDK stand-in), delinking it (the wallet is the default again), the history of a wallet that the test credited, and linking
 * Amazon Pay (refused by its stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    static BackendStandIn backend;
    BBInstantActivity home;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() {
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
    }

    @Test
    public void listShowsTheWalletBalanceAndTheMethodsToLink() throws Exception {
        PaymentFragment payments = openPayments("9300000001", 120);
        View wallet = row(payments, "bbinstant Wallet");
        assertTrue(text(wallet, R.id.text_payment_amount).contains("120"));
        assertEquals(View.VISIBLE, row(payments, "Paytm").findViewById(R.id.btn_link).getVisibility());
    }

    @Test
    public void linksPaytmByOtpAndMakesItTheDefault() throws Exception {
        PaymentFragment payments = openPayments("9300000002", 0);
        Set<String> messages = messages(home);
        linkPaytm(payments, "9300000002");
        Screens.until(() -> messages.contains("Paytm has been set default"));
        assertTrue(backend.log().contains("default payment of +919300000002: paytm"));
        assertTrue(text(row(payments, "Paytm"), R.id.text_payment_amount).contains("0"));
    }

    @Test
    @Config(qualifiers = "h1600dp") // a screen that holds every row
    public void lazyPayLinkShowsTheWholeStoredNumber() throws Exception {
        PaymentFragment payments = openPayments("9300000007", 0);
        row(payments, "LazyPay").findViewById(R.id.btn_link).performClick();
        LinkPaymentActivity link = Robolectric.buildActivity(LinkPaymentActivity.class,
                Screens.awaitStarted(home, LinkPaymentActivity.class)).setup().get();
        assertEquals("+919300000007", ((EditText) Screens.awaitView(link.pager, v -> v.getId() == R.id.et_phone)).getText().toString());
    }

    @Test
    public void paytmPageRefusesAddMoney() throws Exception {
        WalletActivity page = openPaytmPage("9300000003");
        Set<String> messages = messages(page);
        ((EditText) page.findViewById(R.id.et_add_money)).setText("100");
        page.findViewById(R.id.btn_addmoney).performClick();
        Screens.until(() -> messages.contains("Something went wrong."));
        assertTrue(backend.log().stream().anyMatch(l -> l.matches("add money AM\\w+ of Rs 100 to paytm for \\+919300000003 \\(pending\\)")));
    }

    @Test
    public void delinksPaytmFromItsPage() throws Exception {
        WalletActivity page = openPaytmPage("9300000004");
        Screens.awaitView(page.findViewById(R.id.options_container), v -> v instanceof TextView && v.hasOnClickListeners()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delink).performClick();
        Screens.until(() -> backend.log().contains("delinked paytm of +919300000004"));
        // Back home, the machine screen's balance answer makes the wallet the default again, and
        // once credited it meets the minimum balance.
        backend.credit("9300000004", 300);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onNavigationItemSelected(menu.findItem(R.id.nav_home));
        Screens.awaitShown(home, R.id.container, MachineFragment.class);
        Screens.until(() -> PaymentManager.getInstance().selectedType == PaymentType.KWIK24CREDIT);
        home.onNavigationItemSelected(menu.findItem(R.id.nav_payments));
        PaymentFragment payments = Screens.awaitShown(home, R.id.container, PaymentFragment.class);
        Screens.awaitView(payments.recyclerView, v -> v.getId() == R.id.text_payment_amount && ((TextView) v).getText().toString().contains("300"));
        assertEquals(View.GONE, payments.getView().findViewById(R.id.tv_fragment_payment_banner).getVisibility());
    }

    @Test
    public void historyListsTheCreditOfTheWallet() throws Exception {
        PaymentFragment payments = openPayments("9300000005", 150);
        row(payments, "bbinstant Wallet").findViewById(R.id.ll_paymen_wallet).performClick();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                Screens.awaitStarted(home, WalletActivity.class)).setup().get();
        Screens.awaitView(wallet.findViewById(R.id.options_container), v -> v.getId() == R.id.wallet_option_item).performClick();
        WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class,
                Screens.awaitStarted(wallet, WalletHistoryActivity.class)).setup().get();
        Screens.awaitView(history.findViewById(R.id.rvWalletHistory),
                v -> v instanceof TextView && ((TextView) v).getText().toString().contains("Money added"));
        assertTrue(((TextView) history.findViewById(R.id.tvAvailableBalance)).getText().toString().contains("150"));
    }

    @Test
    public void amazonPayLinkIsRefused() throws Exception {
        PaymentFragment payments = openPayments("9300000006", 0);
        RecyclerView list = payments.recyclerView;
        // The Amazon Pay row lies below the screen's end, so the list is scrolled there as rows arrive.
        Screens.awaitView(list, v -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return v.getParent() == list && v.findViewById(R.id.text_payment_name) != null
                    && "Amazon Pay Balance".equals(text(v, R.id.text_payment_name));
        }).findViewById(R.id.btn_link).performClick();
        Screens.idle();
        // The SDK's instrumentation starts its work on WorkManager; the stand-ins refuse the payment
        // metadata (an empty token) and the sign-in.
        assertEquals(1, WorkManager.getInstance(home).getWorkInfosForUniqueWork("GooglePlayServicesSecurityProviderWorker").get().size());
        assertEquals("", payments.presenter.getAmazonToken());
    }

    /** The machine screen's employer-location sheet is rebuilt with the screen, and its continue opens the payments list. */
    @Test
    public void employerLocationSheetIsRebuiltWithTheScreen() throws Exception {
        Accounts.storeLoggedInUser(backend, "9300000008");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<BBInstantActivity> screen = Robolectric.buildActivity(BBInstantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BBInstantActivity.class)).setup();
        Screens.awaitShown(screen.get(), R.id.container, MachineFragment.class).handleCheckoutError(new CheckoutException.NotAnEmployerLocation());
        Screens.idle();
        home = screen.recreate().get();
        DialogFragment sheet = (DialogFragment) Screens.awaitShown(home, R.id.container, MachineFragment.class)
                .getChildFragmentManager().findFragmentByTag("onUnsupportedLocation");
        sheet.requireDialog().findViewById(R.id.btn_unsupport_continue).performClick();
        Screens.awaitShown(home, R.id.container, PaymentFragment.class);
    }

    /** A logged-in user (credited by the test when rupees > 0) on the home screen, then "Payments". */
    PaymentFragment openPayments(String phone, int rupees) throws Exception {
        Accounts.storeLoggedInUser(backend, phone);
        if (rupees > 0) {
            backend.credit(phone, rupees);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home = Robolectric.buildActivity(BBInstantActivity.class,
                Screens.awaitStarted(splash, BBInstantActivity.class)).setup().get();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_payments));
        return Screens.awaitShown(home, R.id.container, PaymentFragment.class);
    }

    /** LINK on the Paytm row, the number, a wrong OTP (refused), the OTP from the log; the result goes back. */
    void linkPaytm(PaymentFragment payments, String phone) throws Exception {
        // The list may be bound again while its balances arrive; a click on a row being rebound
        // is lost, so it is given again.
        Intent started = null;
        for (int attempt = 1; started == null; attempt++) {
            row(payments, "Paytm").findViewById(R.id.btn_link).performClick();
            try {
                started = Screens.awaitStarted(home, LinkPaymentActivity.class);
            } catch (AssertionError notYet) {
                if (attempt == 3) throw notYet;
            }
        }
        LinkPaymentActivity link = Robolectric.buildActivity(LinkPaymentActivity.class, started).setup().get();
        Set<String> messages = messages(link);
        ((EditText) Screens.awaitView(link.pager, v -> v.getId() == R.id.et_phone)).setText(phone);
        link.findViewById(R.id.btn_continue).performClick();
        for (int i = 0; i < 200 && link.pager.getCurrentItem() != 1; i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        EditText otp = (EditText) Screens.awaitView(link.pager, v -> v.getId() == R.id.et_otp);
        String code = backend.lastOtp("+91" + phone);
        otp.setText(code.equals("000000") ? "111111" : "000000");
        link.findViewById(R.id.btn_submit).performClick();
        Screens.until(() -> messages.contains("Invalid OTP, Please try again."));
        otp.setText(code);
        link.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 200 && !link.isFinishing(); i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(link).getResultIntent());
    }

    WalletActivity openPaytmPage(String phone) throws Exception {
        PaymentFragment payments = openPayments(phone, 0);
        linkPaytm(payments, phone);
        RecyclerView list = payments.recyclerView;
        Screens.awaitView(list, v -> v.getParent() == list && v.getId() == R.id.payment_item
                && "Paytm".equals(text(v, R.id.text_payment_name)) && !v.findViewById(R.id.btn_link).isShown()).performClick();
        return Robolectric.buildActivity(WalletActivity.class, Screens.awaitStarted(home, WalletActivity.class)).setup().get();
    }

    /** The list row whose payment name is the given one. */
    static View row(PaymentFragment payments, String name) throws InterruptedException {
        RecyclerView list = payments.recyclerView;
        return Screens.awaitView(list, v -> v.getParent() == list && v.findViewById(R.id.text_payment_name) != null
                && name.equals(text(v, R.id.text_payment_name)));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The texts of the messages (snackbars) that the activity's screen shows from now on. Each is
     * recorded when the screen lays it out, so a short message that leaves before the test looks
     * is still there. A snackbar is added invisible and shown after its first layout, so the
     * screen's views are looked through whether shown or not.
     */
    static Set<String> messages(Activity activity) {
        Set<String> texts = new HashSet<>();
        View screen = activity.getWindow().getDecorView();
        screen.getViewTreeObserver().addOnGlobalLayoutListener(() -> recordMessages(screen, texts));
        return texts;
    }

    private static void recordMessages(View view, Set<String> texts) {
        if (view instanceof SnackbarContentLayout) {
            texts.add(((SnackbarContentLayout) view).getMessageView().getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recordMessages(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
