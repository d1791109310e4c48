/*
 * Keeps one XMPP account connected from an Android service and turns its chat traffic into stored
 * message rows. onStartCommand saves the account passed in the intent to the "kapchatpreference"
 * preferences and calls connect, which runs KapchatConnect on a thread pool. That task builds a
 * TLS connection, keeps it in the static KapchatConnection.connection, and registers a listener
 * whose callbacks log in, enable carbons and pings, and fetch archived messages. Live messages go
 * through handleMessage and archived ones through handleArchivedMessages; both reach parseMessage
 * and then KapchatMessageInsertion. The static connecting flag, shared by all these callbacks,
 * holds off a second connect while one is flagged as running.
 */
package com.solnebex.kapchatsdk;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

import com.solnebex.kapchatsdk.structure.KapchatQANotification;
import com.solnebex.kapchatsdk.structure.MarkableElement;
import com.google.gson.Gson;

import de.measite.minidns.DNSClient;
import de.measite.minidns.dnsserverlookup.AndroidUsingExec;
import de.measite.minidns.dnsserverlookup.DNSServerLookupMechanism;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.forward.provider.ForwardedProvider;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.mam.element.MamFinIQ;
import org.jivesoftware.smackx.mam.element.MamPrefsIQ;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.rsm.packet.RSMSet;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Every preference read and write in this class uses the private "kapchatpreference" file. Its
 * keys (userName, password, supportId, kapchatresource, lastLogout and others) are the state
 * shared between the service, the connection callbacks and later runs.
 */
public class KapchatService extends Service {


    /**
     * Uses the same pattern every write of lastLogout uses, so the archive query in authenticated
     * can parse the stored value back. Times keep only whole seconds and are in the device's
     * default time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Static, so every callback and task in the process shares it. It is set before a connection
     * attempt starts and cleared by connected, connectionClosed, connectionClosedOnError and
     * KapchatConnect.onPostExecute. onStartCommand, pingFailed and connectionClosedOnError check
     * it so they do not start a second attempt.
     */
    public static Boolean connecting = false;
    /**
     * Returns false when there is no active network at all (null info), and also when the active
     * network exists but is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Takes the credentials from preferences, not from parameters, so onStartCommand must store
     * them first. Missing values become empty strings, and KapchatConnect then does nothing. The
     * task runs on the shared thread pool, and its onPostExecute clears the flag set here.
     */
    public final void connect() {
        try {
            connecting = true;
            String userName = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");
            String password = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("password", "");
            new KapchatConnect(userName, password).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns archive results into rows and passes them to KapchatMessageInsertion as one batch.
     * continues is passed on unchanged: true from the time-window query and false from the
     * last-page query in authenticated. Every element must be a Smack Message, or the cast throws.
     */
    public final void handleArchivedMessages(Boolean continues,ArrayList stanzas) {

        // An empty list writes nothing, so lastLogout and laststanzaid keep their old values.
        if (stanzas.size() > 0) {
            ArrayList<KapchatMessageList> messageViewList = new ArrayList<>();
            messageViewList.clear();
            for (int i = 0; i < stanzas.size(); i++) {
                org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) stanzas.get(i);
                // Only non-empty bodies that start with "{" are parsed, and other bodies are
                // skipped without error. A body that starts with "{" but is malformed JSON makes
                // Gson throw out of this method to the caller.
                if (message.getBody() != null && !message.getBody().equalsIgnoreCase("")) {
                    if (message.getBody().startsWith("{")) {
                        KapchatMessageParsing messageParsed = new Gson().fromJson(message.getBody(), KapchatMessageParsing.class);
                        if (messageParsed != null) {
                            // parseMessage parses the body again and returns null when
                            // supportChatMessage is missing, so such messages are dropped here.
                            KapchatMessageList row = parseMessage(getApplicationContext(), message);
                            if (row != null) {
                                messageViewList.add(row);
                            }
                        } else {
                            if (messageParsed == null) {
                                if (messageParsed != null) {
                                    throw new NullPointerException();
                                }
                            }
                        }
                    }
                }
            }

            if (messageViewList.size() > 0) {


                // The insertion runs asynchronously. The preference writes below happen at once
                // and do not wait for it.
                new KapchatMessageInsertion(getApplicationContext(), null,continues)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messageViewList);

                // Each pass overwrites the same two keys, so only the last row counts. For rows
                // with ids a, b, c, laststanzaid ends as c and lastLogout as the current time to
                // the second.
                for (int i = 0; i < messageViewList.size(); i++) {
                  SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                  editor.putString("lastLogout", "" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
                  editor.putString("laststanzaid", messageViewList.get(i).stanzaId);
                  editor.apply();
                }
            }
        }
    }

    /**
     * The stored row of a message whose body is the SDK's JSON ({"key":…,"supportChatMessage":{…},
     * "type":…}): its text or an attachment's caption, URL and MIME type (a received attachment
     * waits for its download, status 9), sent by this user (messageType "2") or to this user ("1"),
     * at the time the sender stamped (else the archive's, else now). Null for any other body.
     */
    public static KapchatMessageList parseMessage(Context context, org.jivesoftware.smack.packet.Message message) {
        KapchatMessageParsing parsed = new Gson().fromJson(message.getBody(), KapchatMessageParsing.class);
        // A parsed object that has no supportChatMessage returns null, and callers then store
        // nothing for the stanza.
        if (parsed == null || parsed.supportChatMessage == null) {
            return null;
        }
        KapchatSendMessageStructure content = parsed.supportChatMessage;
        // The stored user name forms this account's own bare JID for both checks below. An empty
        // stored name leaves only "@" plus the service domain, which no real sender matches.
        String userName = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");
        KapchatMessageList row = new KapchatMessageList();
        // A stanza with no from is treated as this account's own, so the check below makes it a
        // sent message ("2").
        row.fromJid = message.getFrom() == null ? userName + "@xmpp.chatservice.example" : message.getFrom().asBareJid().toString();
        // A missing to becomes an empty string, not null.
        row.toJid = message.getTo() == null ? "" : message.getTo().asBareJid().toString();
        DelayInformation delay = DelayInformation.from(message);
        // Example: timestamp 0 with a delay stamp present uses the stamp's epoch milliseconds, and
        // timestamp 0 with no delay uses the current time. The result is stored as a decimal
        // string.
        row.sendDate = "" + (content.timestamp > 0 ? content.timestamp : delay != null ? delay.getStamp().getTime() : System.currentTimeMillis());
        row.message = content.message == null ? "" : content.message;
        // The sender comparison ignores case.
        row.messageType = row.fromJid.equalsIgnoreCase(userName + "@xmpp.chatservice.example") ? "2" : "1";
        // A mediaUrl of null, "" or "0" all mean no attachment. mime and mimeUrl then use "0" as
        // their no-value marker, and mime otherwise holds mediaType as text.
        boolean attachment = content.mediaUrl != null && !content.mediaUrl.equals("") && !content.mediaUrl.equals("0");
        row.mime = attachment ? "" + content.mediaType : "0";
        row.mimeUrl = attachment ? content.mediaUrl : "0";
        // Example: an attachment from the other side gets "9". The same attachment sent by this
        // account, or any text message, gets "1".
        row.messageStatus = attachment && row.messageType.equals("1") ? "9" : "1";
        // The download fields and the image start as placeholders: "0" and a one-byte array.
        row.download = "0";
        row.downloadPath = "0";
        row.image = new byte[]{0};
        // May be null, and it is copied as it is.
        row.stanzaId = message.getStanzaId();
        return row;
    }

    /**
     * Handles one live chat stanza. A non-empty body is parsed as the SDK's JSON and, when
     * parseMessage yields a row, stored as a one-row batch. Any exception inside is printed and
     * the stanza is dropped, including the one Gson throws for a body that is not a JSON object.
     */
    public final void handleMessage(org.jivesoftware.smack.packet.Message message) {
        if (message.getBody() != null && !message.getBody().equalsIgnoreCase("")) {
            try {
                message.getBody();

                KapchatMessageParsing messageParsed = new Gson().fromJson(message.getBody(), KapchatMessageParsing.class);

                if (messageParsed != null) {
                    // Stored (once per stanza id), announced to the chat screen, and notified
                    // while the chat is not on screen.
                    KapchatMessageList row = parseMessage(getApplicationContext(), message);
                    if (row != null) {
                        ArrayList<KapchatMessageList> messageViewList = new ArrayList<>();
                        messageViewList.add(row);
                        // Passes continues as true, as the time-window archive path does.
                        new KapchatMessageInsertion(getApplicationContext(), null, true)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messageViewList);
                    }
                } else {
                    if (messageParsed != null) {
                        String message_sender = "";
                        if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("QUESTION_ANSWER_JSON", "").equalsIgnoreCase("")) {
                            SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                            if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("QUESTION_ANSWER_JSON", "").equalsIgnoreCase("")) {
                                String JSON = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("QUESTION_ANSWER_JSON", "");
                                if (!JSON.equalsIgnoreCase("")) {
                                    KapchatQANotification questionAnswerData = new Gson().fromJson(JSON, KapchatQANotification.class);
                                    if (questionAnswerData != null) {
                                        ArrayList<KapchatMessageList> messageViewList = new ArrayList<>();
                                        messageViewList.clear();
                                        KapchatMessageList kapchatMessageList = new KapchatMessageList();
                                        String userName = "";
                                        String userType = "";
                                        userName =  message_sender;
                                        userType = "null";
                                        byte[] messageAttachementByte = new byte[]{0};


                                        kapchatMessageList.fromJid = userType;
                                        kapchatMessageList.message = "" + userName + questionAnswerData.rich_text;
                                        kapchatMessageList.message = questionAnswerData.rich_text;
                                        kapchatMessageList.messageStatus = "1";
                                        kapchatMessageList.toJid = null;
                                        kapchatMessageList.mime = "0";
                                        kapchatMessageList.mimeUrl = "0";
                                        kapchatMessageList.messageType = "1";
                                        kapchatMessageList.download = "0";
                                        kapchatMessageList.downloadPath = "0";
                                        kapchatMessageList.image = messageAttachementByte;
                                        kapchatMessageList.stanzaId = null;
                                        messageViewList.add(kapchatMessageList);
                                        new KapchatMessageInsertion(getApplicationContext(), null,
                                                false)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messageViewList);


                                    }

                                }

                            }


                            editor.putString("QUESTION_ANSWER_JSON", "");

                            editor.apply();
                            Bundle bundle = new Bundle();
                            bundle.putString("isTriggerNotification", "no");

                            Intent intent = new Intent("com.solnebex.NOTIFICATION_RECEIVED");
                            intent.putExtras(bundle);
                            sendBroadcast(intent);
                        }

                    } else {
                        if (messageParsed != null) {
                            throw new NullPointerException();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs the whole connect-and-login sequence off the main thread. It is an inner class so its
     * listener callbacks can reach the service's preferences, broadcasts and helpers. It always
     * returns null, and only onPostExecute acts on its completion.
     */
    public class KapchatConnect extends AsyncTask<Void, Void, Void> {
        /**
         * Both fields are checked only for emptiness. The login inside connected reads the stored
         * values again instead of using these.
         */
        public final String userName;
        public final String password;


        public KapchatConnect(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        /**
         * Runs only when both the user name and the password are non-empty. Otherwise it returns
         * without touching the connection.
         */
        @Override
        public final Void doInBackground(Void... params) {
            try {
                if (userName != null && !userName.equalsIgnoreCase("")) {
                    if (password != null && !password.equalsIgnoreCase("")) {

                        // The XMPP resource is created once and then kept; only an empty stored
                        // value causes a new one. Example: with no resourcePrefix stored and a
                        // phone-sized screen, it becomes "CMApp-android-mobile-" plus a six-digit
                        // number from 100000 to 999999.
                        if (getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("kapchatresource", "").equalsIgnoreCase("")) {
                            SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                            Context mcContext=getApplicationContext();
                            Resources mainRes = null;
                            Boolean isTablet = false;
                            if(mcContext != null)
                            {
                                try {
                                    mainRes = mcContext.getResources();
                                    // A screen size class of LARGE or XLARGE counts as a tablet.
                                    // Any failure to read the configuration counts as a phone.
                                    isTablet = ((mainRes.getConfiguration().screenLayout &
                                            Configuration.SCREENLAYOUT_SIZE_MASK) >=
                                            Configuration.SCREENLAYOUT_SIZE_LARGE);
                                }
                                catch(Exception ex)
                                {
                                    isTablet = false;
                                }
                            }
                            else
                            {
                                isTablet = false;
                            }
                            if (isTablet) {
                                editor.putString("kapchatresource", getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("resourcePrefix", "CMApp") + "-android-tablet-" + (new Random().nextInt(900000) + 100000));
                            } else {
                                editor.putString("kapchatresource", getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("resourcePrefix", "CMApp")+ "-android-mobile-" + (new Random().nextInt(900000) + 100000));
                            }
                            editor.apply();
                        }
                        // The service domain and host are fixed here, on port 5222. TLS is set as
                        // required below, so a server that will not negotiate TLS fails the
                        // connect.
                        DomainBareJid serviceName = JidCreate.domainBareFrom("xmpp.chatservice.example");

                        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                                .setUsernameAndPassword(userName, password)
                                .setServiceName(serviceName)
                                .setHostAddress(InetAddress.getByName("chat.chatservice.example"))
                                .setPort(5222).setDebuggerEnabled(false)
                                .setResource(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("kapchatresource", ""))
                                .setXmppDomain(serviceName);


                        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
                        XMPPTCPConnectionConfiguration config = builder.build();
                        // The earlier connection, if any, is disconnected before the static
                        // reference is replaced, so it is not left open next to the new one.
                        if (KapchatConnection.connection != null) {
                            KapchatConnection.connection.disconnect();
                        }
                        KapchatConnection.connection = new XMPPTCPConnection(config);

                        // A reply slower than 15000 ms (15 s) makes the call waiting for it throw.
                        KapchatConnection.connection.setPacketReplyTimeout(15000);

                        // Re-register the DNS server lookup mechanism
                        DNSServerLookupMechanism lookupMechanism = AndroidUsingExec.INSTANCE;
                        // Removing before adding keeps the mechanism registered a single time,
                        // even when this task runs many times.
                        DNSClient.removeDNSServerLookupMechanism(lookupMechanism);
                        DNSClient.addDnsServerLookupMechanism(lookupMechanism);

                        AbstractXMPPConnection xmppConnection = KapchatConnection.connection;
                        if (xmppConnection != null) {
                            // The listener must be attached before connect() below, because the
                            // login, carbons, ping and archive steps all run from its callbacks.
                            xmppConnection.addConnectionListener(new ConnectionListener() {
                                @Override
                                public void connected(final XMPPConnection connection) {

                                    // The TCP link is up. Clearing the flag here lets a later ping
                                    // failure start a new attempt.
                                    connecting = false;

                                    // A listener is added to each new connection object. The
                                    // filter at its end lets only stanzas of type chat reach it.
                                    KapchatConnection.connection.addSyncStanzaListener(new StanzaListener() {
                                        @Override
                                        public void processStanza(Stanza packet) {
                                            // The chat-type filter admits only Message stanzas, so
                                            // this cast holds.
                                            org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
                                            CarbonExtension carbonExtension = CarbonExtension.from(message);
                                            ExtensionElement chatstates = message.getExtension("http://jabber.org/protocol/chatstates");
                                            if (chatstates != null)
                                            {
                                                chatstates.getElementName();
                                                chatstates.getNamespace();
                                            }
                                            // A carbon copy is unwrapped only when it comes from
                                            // this account's own bare JID; carbons that claim any
                                            // other sender are ignored. The forwarded inner
                                            // message, not the wrapper, goes to handleMessage.
                                            if (carbonExtension != null) {
                                                if (message.getFrom() != null && message.getFrom().asBareJid().toString().equalsIgnoreCase(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "") + "@xmpp.chatservice.example")) {
                                                    message = (org.jivesoftware.smack.packet.Message) carbonExtension.getForwarded().getForwardedStanza();
                                                    message.getBody();
                                                    handleMessage(message);
                                                }
                                            } else {
                                                handleMessage(message);
                                            }

                                        }
                                    }, MessageTypeFilter.CHAT);


                                    // Advertises carbons and offline-message support through
                                    // service discovery for this connection.
                                    ServiceDiscoveryManager
                                            sdManager = ServiceDiscoveryManager.getInstanceFor(KapchatConnection.connection);
                                    sdManager.addFeature("urn:xmpp:carbons:2");
                                    sdManager.addFeature("http://jabber.org/protocol/offline");

                                    getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");
                                    // Login runs inside the connected callback with credentials
                                    // read from preferences. A failure is only printed, and the
                                    // carbon and ping setup below is still tried.
                                    try {
                                        KapchatConnection.connection.login(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", ""), getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("password", ""));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {


                                        CarbonManager manager = CarbonManager.getInstanceFor(KapchatConnection.connection);
                                        // If this throws, the catch below also skips the ping
                                        // setup after it.
                                        manager.enableCarbons();
                                        final PingManager pingManager = PingManager.getInstanceFor(KapchatConnection.connection);
                                        // The argument works out to 150000 (2 × 60 × 1000 +
                                        // 30000).
                                        pingManager.setPingInterval(2 * 60 * 1000 + 30000);
                                        pingManager.registerPingFailedListener(new PingFailedListener() {
                                            @Override
                                            public void pingFailed() {

                                                // A reconnect is attempted only when a network is
                                                // present, no connect is already flagged as in
                                                // progress, and a user name is stored.
                                                if (isNetworkAvailable(getApplicationContext())) {
                                                    if (!connecting) {
                                                        if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "").equalsIgnoreCase("")) {
                                                            connect();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }


                                @Override
                                public void connectionClosed() {

                                    // After a normal close, the flag is cleared and the static
                                    // connection dropped, so onStartCommand treats its next start
                                    // as needing a new connection.
                                    connecting = false;

                                    KapchatConnection.connection = null;
                                    if (isNetworkAvailable(getApplicationContext())) {
                                        if (connecting) {
                                            if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "").equalsIgnoreCase("")) {
                                                connect();
                                            }
                                        }
                                    }
                                }


                                // After a close caused by an error, the state is reset as in
                                // connectionClosed before any restart is tried.
                                @Override
                                public void connectionClosedOnError(Exception e) {

                                    connecting = false;

                                    KapchatConnection.connection = null;


                                    try {
                                        // getMyMemoryState fills in the importance of this
                                        // process. NetworkconnectionChecker is started only when
                                        // the app is in the foreground or visible.
                                        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
                                        ActivityManager.getMyMemoryState(appProcessInfo);
                                        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                            Intent intent = new Intent(KapchatService.this.getBaseContext(), NetworkconnectionChecker.class);
                                            startService(intent);
                                        }
                                    } catch (Exception exp) {
                                        exp.printStackTrace();
                                    }


                                    // connecting was cleared just above, so the reconnect here in
                                    // practice depends on a network being present and a user name
                                    // being stored.
                                    if (isNetworkAvailable(getApplicationContext())) {
                                        if (!connecting) {
                                            if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "").equalsIgnoreCase("")) {
                                                connect();
                                            }
                                        }
                                    }
                                }

                                // Runs after login. It sends an available presence with status
                                // "online", then fetches the messages missed while offline from
                                // the server's message archive.
                                @Override
                                public void authenticated(XMPPConnection connection, boolean resumed) {
                                    Presence presence = new Presence(Presence.Type.available);
                                    presence.setStatus("online");
                                    // The providers are registered in the process-wide
                                    // ProviderManager. Stanzas parsed after this point carry
                                    // forwarded and markable elements as typed extensions.
                                    ProviderManager.addExtensionProvider(
                                            "forwarded",
                                            "urn:xmpp:forward:0",
                                            new ForwardedProvider()
                                    );
                                    ProviderManager.addExtensionProvider(
                                            "markable",
                                            "urn:xmpp:chat-markers:0",
                                            new MarkableElement.Provider()
                                    );
                                    try {
                                        // The "com.solnebex.kapchatupdate" broadcast is sent only
                                        // if the presence went out. A send failure skips it.
                                        KapchatConnection.connection.sendStanza(presence);
                                        Bundle bundlechat = new Bundle();
                                        bundlechat.putString("chatlistener", "yes");
                                        Intent intentchat = new Intent("com.solnebex.kapchatupdate");
                                        intentchat.putExtras(bundlechat);
                                        sendBroadcast(intentchat);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    new KapchatOfflineMessage(getApplicationContext(), "");


                                    try {
                                        // All the archive steps share one try. Any failure, such
                                        // as an unsupported request or an unparsable lastLogout,
                                        // is printed, and no rows are stored for this login.
                                        MamManager mamManager = MamManager.getInstanceFor(KapchatConnection.connection);

                                        // Servers without archive support skip the whole fetch.
                                        if (mamManager.isSupportedByServer()) {
                                            String lastLogout = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("lastLogout", "");
                                            // The current preferences are read first so that their
                                            // never list can be carried over.
                                            MamPrefsIQ mamPrefsIQ = mamManager.retrieveArchivingPreferences().mamPrefs;
                                            String supportJid = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "");
                                            String idleJID = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");
                                            List always = new ArrayList();
                                            always.add(JidCreate.from(supportJid));
                                            always.add(JidCreate.from(idleJID + "@xmpp.chatservice.example"));
                                            // The archiving preferences are rewritten on each
                                            // login. The support JID and this account's JID are
                                            // always archived, the server's never list is kept,
                                            // and the default becomes always.
                                            mamManager.updateArchivingPreferences(always, mamPrefsIQ.getNeverJids(), MamPrefsIQ.DefaultBehavior.valueOf("always"));

                                            // A stored lastLogout means an earlier fetch
                                            // succeeded, so only the time window since then is
                                            // queried. Without it, the last page of the support
                                            // conversation is fetched instead.
                                            if (!lastLogout.equalsIgnoreCase("")) {

                                                // Example: lastLogout 10:00:00 and a current time of
                                                // 10:30:00 give a query from 09:58:00 to 10:35:00.
                                                // The two minutes before and five after widen the
                                                // window around the stored time, which keeps only
                                                // whole seconds.
                                                Date fromDtae = dateFormat.parse(lastLogout);
                                                java.util.Date today = new Date();// Now use today date.
                                                Calendar calendarendon = Calendar.getInstance();
                                                calendarendon.setTime(today);
                                                calendarendon.add(Calendar.MINUTE, 5);
                                                Calendar fromTime = Calendar.getInstance();
                                                fromTime.setTime(fromDtae);
                                                fromTime.add(Calendar.MINUTE, -2);
                                                fromTime.getTime().toString();
                                                calendarendon.getTime().toString();
                                                // queryArchive returns only the first page; the loop
                                                // below follows the remaining pages.
                                                MamManager.MamQueryResult mamQueryResult = mamManager.queryArchive(fromTime.getTime(), calendarendon.getTime());
                                                ArrayList<org.jivesoftware.smack.packet.Message> jidStatuses = new ArrayList<org.jivesoftware.smack.packet.Message>();
                                                ArrayList<DelayInformation> delayInformation1List = new ArrayList<>();
                                                if (mamQueryResult != null) {
                                                    // Copied into a new list so that later pages can be
                                                    // appended to it.
                                                    List<Forwarded> forwardedMessages = new ArrayList<>(mamQueryResult.forwardedMessages);
                                                    MamManager.MamQueryResult pageResult = mamQueryResult;
                                                    // Paging continues while the server's fin says the
                                                    // set is not complete, carries result-set data, and
                                                    // the last page was non-empty. Each next page asks
                                                    // for as many items as the previous page held.
                                                    while (pageResult.mamFin != null && !pageResult.mamFin.isComplete() && pageResult.mamFin.getRSMSet() != null && pageResult.forwardedMessages.size() > 0) {
                                                        pageResult = mamManager.pageNext(pageResult, pageResult.forwardedMessages.size());
                                                        forwardedMessages.addAll(pageResult.forwardedMessages);
                                                    }
                                                    SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                                                    // The marker is moved to the query time only once
                                                    // every page has been fetched. A query that fails
                                                    // leaves it, so the next login covers this window again.
                                                    editor.putString("lastLogout", "" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(today));
                                                    editor.apply();
                                                    if (forwardedMessages != null && forwardedMessages.size() > 0) {
                                                        for (int i = 0; i < forwardedMessages.size(); i++) {
                                                            org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) forwardedMessages.get(i).getForwardedStanza();
                                                            DelayInformation delayInformation1 =
                                                                    ((Forwarded) forwardedMessages.get(i)).getDelayInformation();

                                                            // Skip stanzas whose id was already collected
                                                            boolean remove = true;
                                                            // Stanzas without an id are never collected.
                                                            // Example: if ids A, B, a arrive in that order, A
                                                            // and B are kept and a is dropped, because ids are
                                                            // compared ignoring case.
                                                            if (message.getStanzaId() != null) {
                                                                if (i > 0) {
                                                                    for (int m = 0; m < jidStatuses.size(); m++) {
                                                                        if (jidStatuses.get(m) != null) {
                                                                            if (message.getStanzaId().equalsIgnoreCase(jidStatuses.get(m).getStanzaId())) {
                                                                                remove = false;
                                                                                break;
                                                                            } else {
                                                                                remove = true;
                                                                            }
                                                                        } else {
                                                                            remove = true;
                                                                        }
                                                                    }
                                                                    if (remove) {
                                                                        jidStatuses.add(message);
                                                                        delayInformation1List.add(delayInformation1);

                                                                    }
                                                                } else {
                                                                    jidStatuses.add(message);
                                                                    delayInformation1List.add(delayInformation1);
                                                                }
                                                            }
                                                                message.getBody();
                                                                message.getStanzaId();
                                                        }
                                                        if (jidStatuses.size() > 0) {
                                                            // Passes continues as true. The last-page path below
                                                            // passes false.
                                                            handleArchivedMessages(true, jidStatuses);
                                                        }
                                                    }

                                                }
                                            } else {
                                                // The query form filters on the support JID only.
                                                // FORM_TYPE names MAM version 1, and the with field
                                                // holds supportId as stored, which already carries
                                                // the service domain.
                                                DataForm df = new DataForm(DataForm.Type.submit);
                                                FormField field = new FormField("FORM_TYPE");
                                                field.setType(FormField.Type.hidden);
                                                field.addValue("urn:xmpp:mam:1");
                                                df.addField(field);
                                                FormField with = new FormField("with");
                                                with.addValue(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", ""));
                                                df.addField(with);
                                                // An RSM set with a maximum of 30 and an empty
                                                // before asks for the last page. The result is at
                                                // most the 30 newest archived messages with the
                                                // support contact.
                                                MamManager.MamQueryResult mamQueryResult = mamManager.page(df, new RSMSet(30, "", RSMSet.PageDirection.before));
                                                SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                                                // Stamped once the query has answered, so the next
                                                // login takes the time-window path instead of this
                                                // one; a query that fails leaves it unset.
                                                editor.putString("lastLogout", "" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
                                                editor.apply();
                                                // Unlike the time-window path, only this one page is
                                                // used, and no further pages are fetched.
                                                List<Forwarded> forwardedMessages = mamQueryResult.forwardedMessages;
                                                MamFinIQ finIQ = mamQueryResult.mamFin;
                                                if (finIQ != null) {
                                                    RSMSet rsmSet = finIQ.getRSMSet();
                                                    if (rsmSet != null) {
                                                        Objects.toString(rsmSet.toXML());
                                                        rsmSet.getFirst();
                                                        SharedPreferences.Editor editors = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                                                        // The id of the first item on the page is kept as
                                                        // firstIndex. If the server sends none, it is stored
                                                        // as the text "null".
                                                        editors.putString("firstIndex", "" + rsmSet.getFirst());
                                                        editors.apply();
                                                    }
                                                }


                                                ArrayList<org.jivesoftware.smack.packet.Message> jidStatuses = new ArrayList<org.jivesoftware.smack.packet.Message>();
                                                ArrayList<DelayInformation> delayInformation1List = new ArrayList<>();
                                                // Applies the same id-based filtering as the
                                                // time-window path, over this single page.
                                                for (int i = 0; i < forwardedMessages.size(); i++) {
                                                    org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) forwardedMessages.get(i).getForwardedStanza();
                                                    DelayInformation delayInformation1 =
                                                            ((Forwarded) forwardedMessages.get(i)).getDelayInformation();
                                                    // Skip stanzas whose id was already collected
                                                    boolean remove = true;
                                                    if (message.getStanzaId() != null) {
                                                        if (i > 0) {
                                                            for (int m = 0; m < jidStatuses.size(); m++) {
                                                                if (jidStatuses.get(m) != null) {
                                                                    if (message.getStanzaId().equalsIgnoreCase(jidStatuses.get(m).getStanzaId())) {
                                                                        remove = false;
                                                                        break;
                                                                    } else {
                                                                        remove = true;
                                                                    }
                                                                } else {
                                                                    remove = true;
                                                                }
                                                            }
                                                            if (remove) {
                                                                jidStatuses.add(message);
                                                                delayInformation1List.add(delayInformation1);

                                                            }
                                                        } else {
                                                            jidStatuses.add(message);
                                                            delayInformation1List.add(delayInformation1);
                                                        }
                                                    }

                                                }
                                                if (jidStatuses.size() > 0) {
                                                    handleArchivedMessages(false, jidStatuses);
                                                }


                                            }


                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                // The Smack reconnection events are not used. New connects are
                                // started from this class's own close callbacks, pingFailed and
                                // onStartCommand.
                                @Override
                                public void reconnectionSuccessful() {

                                }

                                @Override
                                public void reconnectingIn(int seconds) {


                                }

                                @Override
                                public void reconnectionFailed(Exception e) {

                                }
                            });
                        }

                        // Blocks this background thread until the link is up, and the connected
                        // callback then logs in. Connect errors end up in the catch below.
                        KapchatConnection.connection.connect();
                    }
                }
            } catch (Exception exp) {
                // Any failure while building or connecting drops the static connection, so the
                // next onStartCommand or reconnect starts from scratch.
                System.out.println("###### crash is here 5 : " + exp.getMessage());
                exp.printStackTrace();
                KapchatConnection.connection = null;
            }
            return null;
        }

        /**
         * Runs on the main thread once doInBackground returns, whether it succeeded or not. It
         * clears the flag so a later connect is allowed.
         */
        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            connecting = false;
        }
    }

    @Override
    public final void onCreate() {

        super.onCreate();
        // These defaults apply to every XMPPTCPConnection created afterwards. They must be set
        // before the first KapchatConnect builds one.
        XMPPTCPConnection.setUseStreamManagementDefault(false);
        XMPPTCPConnection.setUseStreamManagementResumptionDefault(false);
        android.net.Uri INCALL_NOTIFICATION_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RingtoneManager.getRingtone(getApplicationContext(), INCALL_NOTIFICATION_URI);


    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null, so the service cannot be bound and runs only as a started service.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * With no connection, the account extras are saved when the user name is new, then a connect
     * starts unless one is already flagged. With a connection, only an intent carrying a
     * "reconnect" extra starts a new connect, which replaces the current connection.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        if (KapchatConnection.connection == null) {
            if (intent != null && intent.getExtras() != null && intent.getExtras().getString("userName") != null) {
                intent.getExtras().getString("userName");
                intent.getExtras().getString("password");
                // Extras are written only when their userName differs from the stored one,
                // ignoring case. A repeat start with the same user name keeps every stored value,
                // the password included.
                if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "").equalsIgnoreCase(intent.getExtras().getString("userName"))) {
                    SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                    editor.putString("userName", intent.getExtras().getString("userName"));
                    editor.putString("password", intent.getExtras().getString("password"));
                    editor.putString("contactName", intent.getExtras().getString("contactName"));
                    // supportId is stored with the service domain appended, so a missing extra
                    // gives "null" plus that suffix. The notification list is reset for the new
                    // account.
                    editor.putString("supportId", intent.getExtras().getString("supportId") + "@xmpp.chatservice.example");
                    editor.putString("kapchatNotificationList", "");

                    Context mcContext=getApplicationContext();
                    Resources mainRes = null;
                    Boolean isTablet = false;
                    if(mcContext != null)
                    {
                        try {
                            mainRes = mcContext.getResources();
                            isTablet = ((mainRes.getConfiguration().screenLayout &
                                    Configuration.SCREENLAYOUT_SIZE_MASK) >=
                                    Configuration.SCREENLAYOUT_SIZE_LARGE);
                        }
                        catch(Exception ex)
                        {
                            isTablet = false;
                        }
                    }
                    else
                    {
                        isTablet = false;
                    }
                    // A new account always gets a fresh resource here, while KapchatConnect only
                    // fills in an empty one.
                    if (isTablet) {
                        editor.putString("kapchatresource", getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("resourcePrefix", "CMApp") + "-android-tablet-" + (new Random().nextInt(900000) + 100000));
                    } else {
                        editor.putString("kapchatresource", getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("resourcePrefix", "CMApp")+ "-android-mobile-" + (new Random().nextInt(900000) + 100000));
                    }


                    // Prefixing with "" turns a missing extra into the text "null".
                    editor.putString("bucketName", ""+intent.getExtras().getString("bucketName"));
                    editor.putString("uploadSecretKey", ""+intent.getExtras().getString("uploadSecretKey"));
                    editor.putString("uploadAccessKey", ""+intent.getExtras().getString("uploadAccessKey"));
                    editor.apply();
                }
            }

            if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "").equalsIgnoreCase("")) {
                // The flag is set here as well as inside connect. A start that arrives while an
                // attempt is flagged does nothing.
                if (!connecting) {
                    connecting = true;
                    String userName = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");
                    if (userName != null && !userName.equalsIgnoreCase("")) {
                        connect();
                    }
                }
            }


        } else {
            if (intent != null && intent.getExtras() != null && intent.getExtras().getString("reconnect") != null) {
                if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "").equalsIgnoreCase("")) {
                    // The reconnect extra bypasses the flag check. KapchatConnect disconnects the
                    // existing connection before it builds the new one.
                    connecting = true;
                    connect();
                }
            }
        }
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // another start intent arrives.
        return START_NOT_STICKY;
    }







}
