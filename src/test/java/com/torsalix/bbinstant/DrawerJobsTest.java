/*
 * Drives the drawer screens under Robolectric against a BackendStandIn server that is started
 * before each test and stopped after it. Each test logs a user in through Accounts, opens a screen
 * from the drawer or builds an activity from the intent another one started, and then checks what
 * the screen shows or what reached the server. The app's network calls finish off the main thread,
 * so the helpers at the end all poll in the same way: idle the main looper, check, sleep, and
 * throw an AssertionError after a bounded number of rounds.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.moengage.firebase.MoEFireBaseHelper;
import com.moengage.pushbase.MoEPushHelper;
import com.torsalix.bbinstant.core.offers.RechargeOfferDetailActivity;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.aboutus.AboutUsFragment;
import com.torsalix.bbinstant.ui.feedback.NewFeedbackActivity;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.offers.FragmentOffers;
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity;
import com.torsalix.bbinstant.ui.referral.FragmentReferral;
import com.torsalix.bbinstant.ui.referral.ReferralVerificationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.backend.BackendStandIn;

/**
 * The other drawer jobs against the backend stand-in: offers and an offer's detail, feedback,
 * About us, Refer and Earn with referral activation, and a push message.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /**
     * Assigned in startBackend and stopped in stopBackend, so each test runs against its own
     * instance.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The port comes from the backend.port system property, and Integer.getInteger returns
        // null when that property is unset.
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        // The stored settings make the app call its API over http, like the URLs that get calls
        // directly; this has to happen before any screen builds a request.
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
        // The orders, feedback and referral code used below belong to this user. The referral test
        // later replaces it with a second user.
        Accounts.storeLoggedInUser(backend, "9876543210");
    }

    @After
    public void stopBackend() {
        // JUnit runs @After even when the test fails, so the server is stopped in either case.
        backend.stop();
    }

    @Test
    public void offersPageComesFromTheStandInAndAWalletOfferOpensItsDetail() throws Exception {
        // The offers item puts FragmentOffers into the container, and that fragment shows the
        // offers URL in a WebView.
        BBInstantActivity home = OrdersTest.openDrawerItem(R.id.nav_offers);
        FragmentOffers offers = Screens.awaitShown(home, R.id.container, FragmentOffers.class);
        // The WebView shadow only records the URL it was given, so the page content is fetched
        // separately through get.
        String page = shadowOf(offers.webView).getLastLoadedUrl();
        assertEquals(PreferenceStore.getInstance().getAppSettings().getOffersUrl(), page);
        // Fetching the page with the stored token shows that this URL is served by the backend and
        // carries the expected offer text.
        assertTrue(page, get(page).contains("Rs 20 off your first Paytm order"));

        // The wallet screen is built directly, with the data extra, instead of being reached
        // through the drawer.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent().putExtra("data", "kwik24credit")).setup().get();
        // The offer row is the first view tagged with OfferData.RechargeOffers. Clicking it starts
        // the detail screen, and the started intent is then used to build that screen.
        Screens.awaitView(wallet.getWindow().getDecorView(), v -> v.getTag() instanceof OfferData.RechargeOffers).performClick();
        RechargeOfferDetailActivity detail = Robolectric.buildActivity(RechargeOfferDetailActivity.class,
                Screens.awaitStarted(wallet, RechargeOfferDetailActivity.class)).setup().get();
        // The title and terms shown by the detail screen have to match the offer carried by the
        // tapped row.
        assertEquals("Rs 25 extra on a Rs 200 recharge", detail.titleView.getText().toString());
        assertEquals("Once a month.", detail.tncView.getText().toString());
    }

    @Test
    public void feedbackDueAfterAnOrderIsPostedAndTheCheckClears() throws Exception {
        // Recording an order makes feedback pending, which openFeedback asserts before it opens
        // the screen.
        backend.recordOrder("9876543210", "M1001", Map.of("A1", 1));
        NewFeedbackActivity feedback = openFeedback();
        // A touch-down is dispatched instead of performClick, so the star's touch handling runs.
        tap(feedback.happyStar);
        feedback.commentEditText.setText("Cold and quick");
        feedback.submitButton.performClick();
        // The backend logs each posted rating, and a line ending in food 4, app 4 shows that the
        // happy star gives 4 for both values.
        assertTrue(awaitLog("feedback ").endsWith(": food 4, app 4"));
        // Once the post is accepted, the feedback action no longer reports true, so the pending
        // check has been cleared.
        assertFalse(get("http://api.vending-app.example/kwik24/v2/feedback/action").contains("true"));
    }

    @Test
    public void feedbackChecks() throws Exception {
        backend.recordOrder("9876543210", "M1001", Map.of("A1", 1));
        NewFeedbackActivity feedback = openFeedback();
        // Submit without a star: the stand-in refuses the rating 0 and the screen asks to retry.
        feedback.submitButton.performClick();
        // awaitView polls the whole window until some TextView shows the retry string.
        Screens.awaitView(feedback.getWindow().getDecorView(), v -> v instanceof TextView
                && feedback.getString(R.string.posting_feedback_retry).contentEquals(((TextView) v).getText()));
        // A refused post leaves the screen open so the user can retry.
        assertFalse(feedback.isFinishing());
        // A comment typed and left: the exit confirmation; blanks only: the screen just closes.
        feedback.commentEditText.setText("Half a thought");
        feedback.onBackPressed();
        // Idling runs the pending fragment transaction, so the exit dialog can be found by its
        // tag.
        Screens.idle();
        assertNotNull(feedback.getSupportFragmentManager().findFragmentByTag("exitDialogFragment"));
        feedback.commentEditText.setText("   ");
        feedback.onBackPressed();
        // A comment made only of spaces counts as empty, so back closes the screen without a
        // dialog.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensThePrivacyPolicy() throws Exception {
        BBInstantActivity home = OrdersTest.openDrawerItem(R.id.nav_about_us);
        AboutUsFragment about = Screens.awaitShown(home, R.id.container, AboutUsFragment.class);
        // Idling lets the fragment fill in its version text after it is shown.
        Screens.idle();
        // The label ends with the version name that this code expects, 1.0.
        assertTrue(about.buildVersionView.getText().toString().endsWith(" 1.0"));
        about.privacyPolicyView.performClick();
        Screens.idle();
        // The privacy policy opens as one back-stack entry in the fragment's child manager, not as
        // a new activity.
        assertEquals(1, about.getChildFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void referralCodeFromTheUserRecordAndActivationOfAnotherUsersCode() throws Exception {
        // The code of the first logged-in user is read before storeLoggedInUser replaces that
        // user, so the second user can enter it as a friend's code.
        String friendsCode = PreferenceStore.getInstance().getUser().getUser().getReferalCode();
        Accounts.storeLoggedInUser(backend, "9123456789");
        BBInstantActivity home = OrdersTest.openDrawerItem(R.id.nav_referral);
        FragmentReferral referral = Screens.awaitShown(home, R.id.container, FragmentReferral.class);
        Screens.idle();
        // The referral screen shows the code of the user who is now logged in, not the earlier
        // one.
        assertEquals(PreferenceStore.getInstance().getUser().getUser().getReferalCode(), referral.codeView.getText().toString());

        ReferralVerificationDialog dialog = openReferralDialog(home);
        dialog.codeInput.setText("NOSUCHCODE");
        dialog.getView().findViewById(R.id.btn_verify_referral).performClick();
        // The refusal is first seen in the server log with status 400. The toast comes later on
        // the main thread, so it is polled for separately.
        awaitLog("referral/activate -> 400");
        // This allows up to 100 rounds of 20 ms, about two seconds, and stops as soon as any toast
        // exists.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Screens.idle();
            Thread.sleep(20);
        }
        // After one refused code, the message reports two attempts left.
        assertEquals("Invalid code, 2 more attempts are allowed!", ShadowToast.getTextOfLatestToast());
        dialog.codeInput.setText(friendsCode);
        dialog.getView().findViewById(R.id.btn_verify_referral).performClick();
        // The server logs the activation under the second user's number in +91 form.
        awaitLog("activated by +919123456789");
        // The stored user is updated after the response arrives, so the loop polls for the
        // returning-user flag for up to about two seconds.
        for (int i = 0; i < 100 && !PreferenceStore.getInstance().getUser().getUser().getIsReturningUser(); i++) {
            Screens.idle();
            Thread.sleep(20);
        }
        assertTrue(PreferenceStore.getInstance().getUser().getUser().getIsReturningUser());
    }

    @Test
    public void aMoEngagePushGoesToThePushLibraryAndItsTapOpensTheLinkedScreen() throws Exception {
        // setupService creates the listener service, and messages are then passed straight to
        // onMessageReceived.
        FireBaseMessagingListenerService service = Robolectric.setupService(FireBaseMessagingListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("bbinstant@fcm").addData("title", "Offer").build());
        service.onMessageReceived(new RemoteMessage.Builder("bbinstant@fcm").addData("push_from", "moengage")
                .addData("deeplink", "help").addData("data", "ORD1000").build());
        // payloads holds each data map handed to the MoEngage helper. The last one must be the
        // message marked push_from moengage, and the message without that mark must not appear at
        // all.
        List<Map<String, String>> handed = MoEFireBaseHelper.getInstance().payloads;
        assertEquals("ORD1000", handed.get(handed.size() - 1).get("data"));
        assertTrue(handed.stream().noneMatch(p -> "Offer".equals(p.get("title"))));

        // The home screen is opened only to serve as the context for the notification click.
        BBInstantActivity home = OrdersTest.openDrawerItem(R.id.nav_home);
        android.os.Bundle payload = new android.os.Bundle();
        // The handed payload is copied into the Bundle that a notification click would carry.
        handed.get(handed.size() - 1).forEach(payload::putString);
        MoEPushHelper.getInstance().messageListener.onNotificationClick(home, payload);
        // The click starts a new BBInstantActivity. Once that activity is built, the help deeplink
        // shows HelpFragment holding the payload's data value.
        Intent opened = Screens.awaitStarted(home, BBInstantActivity.class);
        BBInstantActivity fromPush = Robolectric.buildActivity(BBInstantActivity.class, opened).setup().get();
        HelpFragment help = Screens.awaitShown(fromPush, R.id.container, HelpFragment.class);
        assertEquals("ORD1000", help.helpData.data);
    }

    /**
     * The feedback screen from the drawer. (The splash's own feedback check also opens it, but the
     * splash drops that check when the locations answer first: see the report.)
     */
    private NewFeedbackActivity openFeedback() throws Exception {
        // Feedback must already be pending here; in both callers, the order recorded just before
        // is what makes it so.
        assertTrue(get("http://api.vending-app.example/kwik24/v2/feedback/action").contains("true"));
        BBInstantActivity home = OrdersTest.openDrawerItem(R.id.nav_feedback);
        // The drawer item only starts the activity, so the test builds it from that started
        // intent.
        return Robolectric.buildActivity(NewFeedbackActivity.class,
                Screens.awaitStarted(home, NewFeedbackActivity.class)).setup().get();
    }

    /** The machine screen asks a new user for a referral code when discovery returns to it (request 1111). */
    private static ReferralVerificationDialog openReferralDialog(BBInstantActivity home) throws Exception {
        // Selecting the home item shows MachineFragment. Its onActivityResult is then called
        // directly, with result code 0 and no data.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_home));
        MachineFragment machine = Screens.awaitShown(home, R.id.container, MachineFragment.class);
        machine.onActivityResult(1111, 0, null);
        // The dialog appears later as a child fragment, and it is returned only once it has a
        // view, because callers use its input and button straight away.
        for (int i = 0; i < 100; i++) {
            Screens.idle();
            for (androidx.fragment.app.Fragment f : machine.getChildFragmentManager().getFragments()) {
                if (f instanceof ReferralVerificationDialog && f.getView() != null) {
                    return (ReferralVerificationDialog) f;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no referral dialog");
    }

    private static void tap(View view) {
        // A MotionEvent needs a down time and an event time, and both are set to now. It is sent
        // at 0,0 with no meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static String get(String url) throws Exception {
        // This is a synchronous OkHttp call on the test thread that sends the stored access token
        // as a bearer token; try-with-resources closes the response.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Authorization", "Bearer " + PreferenceStore.getInstance().getAccessToken()).build()).execute()) {
            // The body is returned whatever the status code, so callers check its content and not
            // whether the call succeeded.
            return r.body().string();
        }
    }

    private String awaitLog(String part) throws InterruptedException {
        // This allows up to 200 rounds of 50 ms, about ten seconds. Each round idles the main
        // looper first, so queued app callbacks can send their requests.
        for (int i = 0; i < 200; i++) {
            Screens.idle();
            for (String line : backend.log()) {
                // The first matching line anywhere in the log is returned, so an earlier line with
                // the same text would also count.
                if (line.contains(part)) return line;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no \"" + part + "\" in the log");
    }
}
