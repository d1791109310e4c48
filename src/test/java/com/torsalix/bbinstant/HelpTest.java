/*
 * Checks each action on the help screen, reached from the drawer, against a BackendStandIn started
 * and stopped around each test. Actions that leave the app are read back through next from the
 * intents the home activity started. In-app screens are built from their started intents, and the
 * guide page is fetched over HTTP to show that the backend serves it.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.torsalix.bbinstant.ui.help.VideoInstructionActivity;
import com.torsalix.bbinstant.ui.help.activity.FAQWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.backend.BackendStandIn;

/**
 * Help from the drawer: the last order it fetches goes into the mail's subject; FAQ, the app guide
 * (its page served by the stand-in), call, and "Chat with us" up to the chat SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
        Accounts.storeLoggedInUser(backend, "9876543210");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void helpMailsAboutTheLastOrderAndOpensFaqGuideCallAndChat() throws Exception {
        // Two orders are recorded, so the mail subject has to name the later one, whose ID
        // recordOrder returns.
        backend.recordOrder("9876543210", "M1001", Map.of("A1", 1));
        String last = backend.recordOrder("9876543210", "M1002", Map.of("A1", 1));
        BBInstantActivity home = OrdersTest.openDrawerItem(R.id.nav_help);
        HelpFragment help = Screens.awaitShown(home, R.id.container, HelpFragment.class);
        // The help screen fetches the last order after it is shown, so the loop polls up to about
        // four seconds until helpData.data is set; only then can the mail include it.
        for (int i = 0; i < 200 && help.helpData.data == null; i++) {
            Screens.idle();
            Thread.sleep(20);
        }
        help.getView().findViewById(R.id.mailus).performClick();
        // The mail goes through a chooser, and the actual mail intent is the chooser's
        // EXTRA_INTENT.
        Intent mail = next(home, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the data string is compared, so the address in front of the query is not
        // checked.
        assertTrue(mail.getDataString(), mail.getDataString().endsWith("?subject=Regarding my last order, ID [" + last + "]"));

        help.getView().findViewById(R.id.callus).performClick();
        assertEquals("tel:+918000000000", next(home, Intent.ACTION_DIAL).getDataString());

        help.getView().findViewById(R.id.faq).performClick();
        FAQWebViewActivity faq = Robolectric.buildActivity(FAQWebViewActivity.class,
                Screens.awaitStarted(home, FAQWebViewActivity.class)).setup().get();
        // The FAQ WebView is expected to have loaded the url_faq string resource.
        assertEquals(faq.getString(R.string.url_faq), shadowOf(faq.webViewFragment.webView).getLastLoadedUrl());

        help.getView().findViewById(R.id.app_guide).performClick();
        Activity guide = Robolectric.buildActivity(VideoInstructionActivity.class,
                Screens.awaitStarted(home, VideoInstructionActivity.class)).setup().get();
        // The shadow WebView does not fetch pages, so the guide's URL is requested directly,
        // without an auth header.
        String page = shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl();
        try (okhttp3.Response served = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute()) {
            assertTrue(page, served.isSuccessful() && served.body().string().contains("How to buy"));
        }

        help.getView().findViewById(R.id.chat_with_us).performClick();
        // The check stops once Chat with us shows a ProgressDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    /** The next intent the activity started with this action. */
    static Intent next(Activity activity, String action) throws InterruptedException {
        // Each round drains every intent started since the last call and drops the ones with other
        // actions, so those intents are gone for any later lookup. This runs for up to 100 rounds
        // of 20 ms.
        for (int i = 0; i < 100; i++) {
            Screens.idle();
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(action + " not started");
    }
}
