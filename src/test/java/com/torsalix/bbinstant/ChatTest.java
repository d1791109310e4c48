/*
 * Robolectric tests of the support chat opened from Help. The first test runs the whole flow
 * against a test backend and an XMPP server, both started once for the class. A second XMPP
 * client, logged in as the support agent, records what the app sends and answers it. The app is
 * driven from splash through Help into the chat screen, and the chat screen is reopened to check
 * that both messages were kept. The second test writes rows straight into the chat SDK's local
 * store and reads them back page by page, pinning its dedupe, order and paging.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.solnebex.kapchatsdk.KapchatConnection;
import com.solnebex.kapchatsdk.KapchatMessageInsertion;
import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.KapchatReadMessages;
import com.solnebex.kapchatsdk.KapchatService;
import com.solnebex.kapchatsdk.activity.KapchatScreenActivity;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.torsalix.bbinstant.ui.landing.SplashActivity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import standin.backend.BackendStandIn;
import standin.chat.ChatStandIn;

/**
 * Chat with support from Help, against the XMPP stand-in (prosody, stubs/chat/start.sh) and the
 * ticket-init stand-in: login, a message to the support account, its answer, both after reopening.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, for the app's calls and the stand-in's server
public class ChatTest {

    /**
     * Shared by the class's tests; started before the first test and stopped after the last.
     */
    static BackendStandIn backend;
    static ChatStandIn chat;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Ports come from system properties set for the test run.
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        chat = ChatStandIn.start(Integer.getInteger("chat.port"), "YOUR_SUPPORT_KEY", "YOUR_ENCRYPTION_KEY_16");
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        backend.stop();
        chat.stop();
    }

    @Test
    public void chatFromHelpSendsReceivesAndKeepsMessages() throws Exception {
        // The support agent, logged in with the test's own client.
        XMPPTCPConnection support = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(ChatStandIn.SUPPORT, ChatStandIn.SUPPORT_PASSWORD)
                .setXmppDomain(ChatStandIn.DOMAIN).setHostAddress(InetAddress.getByName("chat.chatservice.example"))
                .setPort(5222).setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        // Filled on Smack's listener thread while the test thread polls it, hence a copy-on-write
        // list.
        List<String> received = new CopyOnWriteArrayList<>();
        // The filter passes only message stanzas with a body, so the cast in the listener always
        // holds and bodiless messages are not recorded.
        support.addAsyncStanzaListener(stanza -> received.add(((Message) stanza).getBody()),
                stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null);
        support.connect().login();

        // These settings make the app call the API over plain http, which the test backend serves.
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
        Accounts.storeLoggedInUser(backend, "9123456790");
        // Robolectric does not launch the next activity by itself, so the intent the splash starts
        // is captured and used to build the home activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BBInstantActivity home = Robolectric.buildActivity(BBInstantActivity.class,
                Screens.awaitStarted(splash, BBInstantActivity.class)).setup().get();
        // Selects Help as the navigation drawer would; clicking its chat entry then starts the
        // chat screen.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_help));
        Screens.awaitShown(home, R.id.container, HelpFragment.class).getView().findViewById(R.id.chat_with_us).performClick();
        Intent chatScreen = Screens.awaitStarted(home, KapchatScreenActivity.class);
        // The system's part: run the service that the login started.
        Robolectric.buildService(KapchatService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // Polls up to 200 times at 50 ms, about ten seconds, running the main looper each round,
        // until the SDK's shared connection is authenticated.
        for (int i = 0; i < 200 && (KapchatConnection.connection == null || !KapchatConnection.connection.isAuthenticated()); i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        // The log line shows that login asked the ticket-init endpoint for a chat identity and
        // mapped the phone to the customer account. The support answer below is addressed to that
        // account.
        assertTrue(chat.log().contains("init-ticket +919123456790 -> customer919123456790"));

        ActivityController<KapchatScreenActivity> opened = Robolectric.buildActivity(KapchatScreenActivity.class, chatScreen).setup();
        opened.get().messageInput.setText("My order did not drop");
        opened.get().findViewById(com.solnebex.kapchatsdk.R.id.sendButton).performClick();
        // The agent's listener runs on another thread, so this waits with plain sleeps and does
        // not idle the main looper.
        for (int i = 0; i < 200 && received.stream().noneMatch(b -> b.contains("My order did not drop")); i++) {
            Thread.sleep(50);
        }
        // The app sends a JSON payload, not plain text, so the check looks for the message field
        // inside the body.
        assertTrue(received.toString(), received.stream().anyMatch(b -> b.contains("\"message\":\"My order did not drop\"")));

        // Builds an answer in the JSON shape the app reads, addressed to the customer account from
        // the ticket log. Its key matches the one the chat server was started with.
        Message answer = new Message(JidCreate.entityBareFrom("customer919123456790@" + ChatStandIn.DOMAIN), Message.Type.chat);
        answer.setBody("{\"key\":\"YOUR_SUPPORT_KEY\",\"supportChatMessage\":{\"message\":\"A refund is on its way\",\"timestamp\":"
                + System.currentTimeMillis() + "},\"type\":\"SUPPORT\"}");
        support.sendStanza(answer);
        Screens.awaitView(opened.get().chatList, shows("A refund is on its way"));
        // The answer is kept on the phone, not sent back to support.
        Thread.sleep(1000);
        assertTrue(received.toString(), received.stream().noneMatch(b -> b.contains("A refund is on its way")));

        // The first screen is destroyed and a new one is built from the same intent, so the
        // reopened screen shows what the first one stored.
        opened.pause().stop().destroy();
        KapchatScreenActivity reopened = Robolectric.buildActivity(KapchatScreenActivity.class, chatScreen).setup().get();
        // Support's answer stands on the left, the user's own message on the right.
        assertFalse(onTheRight(Screens.awaitView(reopened.chatList, shows("A refund is on its way"))));
        assertTrue(onTheRight(Screens.awaitView(reopened.chatList, shows("My order did not drop"))));
        support.disconnect();
    }

    /** Rules of the stored list: one row per stanza id, pages of 20 newest first, status codes as stored. */
    @Test
    public void storedMessagesAreDedupedPagedAndKeepTheirStatus() throws Exception {
        // Adds 25 rows, id0 to id24, with send dates 1000 to 1024. Only id24, the newest, has
        // status 2.
        ArrayList<KapchatMessageList> rows = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            rows.add(row("id" + i, "" + (1000 + i), i == 24 ? "2" : "1"));
        }
        // A second row for id3 with a later date. The page checks below never see 5000 as the
        // newest date, so the store keeps the first row for that id.
        rows.add(row("id3", "5000", "1"));
        // doInBackground is called directly on the test thread, so the insert has finished before
        // the reads start.
        new KapchatMessageInsertion(RuntimeEnvironment.getApplication(), null, false).doInBackground(rows);

        List<List<KapchatMessageList>> pages = new ArrayList<>();
        IkapchatMessages screen = new IkapchatMessages() {
            @Override
            public void showMessages(ArrayList<KapchatMessageList> page) {
                pages.add(page);
            }

            @Override
            public void showOlderMessages(ArrayList<KapchatMessageList> page) {
                pages.add(page);
            }
        };
        // Offsets 0 and 20 read the first two pages. onPostExecute is called by hand to hand each
        // page to the stub screen.
        for (int offset : new int[]{0, 20}) {
            KapchatReadMessages read = new KapchatReadMessages(RuntimeEnvironment.getApplication(), screen, offset);
            read.doInBackground();
            read.onPostExecute(null);
        }
        // The first page holds 20 rows and begins with date 1024, keeping its stored status 2. The
        // second holds the other five and begins with 1000.
        assertEquals(20, pages.get(0).size());
        assertEquals("1024", pages.get(0).get(0).sendDate);
        assertEquals("2", pages.get(0).get(0).messageStatus);
        assertEquals(5, pages.get(1).size());
        assertEquals("1000", pages.get(1).get(0).sendDate);
    }

    /** A message bubble with this text (the list pads texts to leave room for the time). */
    private static Predicate<View> shows(String text) {
        // Uses startsWith because the list pads each bubble's text after the message.
        return v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(text);
    }

    private static boolean onTheRight(View message) {
        // The row's grandparent is the bubble container whose layout rules place it left or right.
        View bubbles = (View) message.getParent().getParent();
        // getRules with LTR resolves start and end rules to left and right. A non-zero
        // ALIGN_PARENT_RIGHT entry means the rule is set.
        return ((RelativeLayout.LayoutParams) bubbles.getLayoutParams()).getRules(View.LAYOUT_DIRECTION_LTR)[RelativeLayout.ALIGN_PARENT_RIGHT] != 0;
    }

    /**
     * Builds a stored-message row with a fixed sender and receiver, the text "m" plus the id, and
     * "0" in every media field.
     */
    private static KapchatMessageList row(String stanzaId, String sendDate, String status) {
        KapchatMessageList row = new KapchatMessageList();
        row.fromJid = "support@xmpp.chatservice.example";
        row.toJid = "customer@xmpp.chatservice.example";
        row.sendDate = sendDate;
        row.message = "m" + stanzaId;
        row.messageType = "1";
        row.messageStatus = status;
        row.mime = "0";
        row.mimeUrl = "0";
        row.download = "0";
        row.downloadPath = "0";
        row.image = new byte[]{0};
        row.stanzaId = stanzaId;
        return row;
    }
}
