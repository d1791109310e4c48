/*
 * Resends chat messages that were stored while offline, once they have been read back from the
 * database. The constructor starts KapchatReadOfflineMessage for the given support id with this
 * object as its listener. Its onMessagesRead callback wraps each stored message in the JSON
 * envelope described by KapchatMessageParsing, sends it over the shared KapchatConnection, and
 * marks the entry as sent. The whole list is then handed to KapchatUpdateMessageStatus so the
 * database records the new statuses. The other listener callbacks are empty.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.helper.KapchatReadOfflineMessage;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;
import com.solnebex.kapchatsdk.structure.NoCarbon;
import com.solnebex.kapchatsdk.structure.NoCopy;
import com.solnebex.kapchatsdk.structure.NoPermanantStoreElement;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.EntityJid;
import org.jxmpp.jid.impl.JidCreate;

public class KapchatOfflineMessage implements IkapchatMessages {
    public final Context context;

    /**
     * Filled by onMessagesRead; nothing here removes entries after the constructor.
     */
    public final ArrayList<KapchatMessageList> messages;
    /**
     * Working list for one send pass, rebuilt from messages on each onMessagesRead; its elements
     * are the same objects as in messages, so status changes show in both.
     */
    public final ArrayList<KapchatMessageList> pendingMessages = new ArrayList<KapchatMessageList>();
    /**
     * Chat used for the latest send; replaced on every loop pass.
     */
    public Chat chat;

    public KapchatOfflineMessage(Context context, String supportId) {
        this.context = context;
        messages = new ArrayList<KapchatMessageList>();
        messages.clear();
        KapchatReadOfflineMessage readPendingMessages = new KapchatReadOfflineMessage();
        readPendingMessages.messages = new ArrayList<KapchatMessageList>();
        readPendingMessages.context = context;
        readPendingMessages.listener = this;
        readPendingMessages.conversationId = supportId;
        // The read runs on the thread pool, so messages is still empty when the constructor
        // returns; sending happens later in onMessagesRead.
        readPendingMessages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onMessagesRead(ArrayList<KapchatMessageList> data) {
        if (data != null) {
            if (data.size() > 0) {
                messages.addAll(data);
            }
        }
        pendingMessages.clear();
        pendingMessages.addAll(messages);
        // Indexes into messages and pendingMessages line up because pendingMessages was just
        // filled from messages in the same order.
        for (int idx = 0; idx < pendingMessages.size(); idx++) {
            try {

                // With no live connection nothing is sent for that message, so it keeps its stored
                // status.
                if (KapchatConnection.connection != null && KapchatConnection.connection.isConnected()) {

                    ChatManager chatManager = ChatManager.getInstanceFor(KapchatConnection.connection);

                    // The recipient is the support id kept in preferences; a value JidCreate
                    // rejects throws and ends the loop.
                    EntityJid jid = JidCreate.entityBareFrom(context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", ""));
                    chat = chatManager.createChat(jid, new ChatMessageListener() {
                        @Override
                        public void processMessage(Chat chat, Message message) {
                            try {
                                // Incoming messages are not sent back from here.
                            } catch (Exception ex) {
                                System.out.println("######### crzsh here4 : " + ex.getMessage());
                            }
                        }
                    });

                    Message newMessage = new Message();
                    KapchatSendMessageStructure mKapchatSendMessageStructure = new KapchatSendMessageStructure();
                    String contactName = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");
                    String deviceId = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("leadId", "0");

                    // leadId must be a decimal string; a non-numeric value throws
                    // NumberFormatException, which stops the loop at this message.
                    Integer leadId = Integer.parseInt(deviceId);
                    // For messageType "3" the text sent is the stored user name rather than the
                    // message itself.
                    String encodedMessage = messages.get(idx).messageType.equalsIgnoreCase("3") ?
                            contactName : messages.get(idx).message;


                    long timestamp = System.currentTimeMillis();
                    String userName = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("contactName", "");
                    String website = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "");
                    String websiteAuthKey = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("kapchatresource", "");
                    int guestTaskId = 0;
                    String guestTicketId = "";
                    String encodedMediaId = "";
                    String encodedCaption = "";
                    String encodedMediaType = "";
                    String isGuest = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("guestsession", "");
                    if (isGuest.equalsIgnoreCase("true")) {
                        // In a guest session taskId must parse as an int; the default empty string
                        // throws and stops the loop.
                        guestTaskId = Integer.parseInt(context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("taskId", ""));
                        guestTicketId = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("ticketId", "");
                    }

                    // A stored "0" leaves the matching payload field empty; each of these checks
                    // also requires mime to be non-null.
                    if (messages.get(idx).mime != null && !messages.get(idx).mime.equalsIgnoreCase("0")) {
                        encodedMediaId = messages.get(idx).mime;
                    }

                    if (messages.get(idx).mime != null && !messages.get(idx).message.equalsIgnoreCase("0")) {
                        encodedCaption = messages.get(idx).message;
                    }

                    if (messages.get(idx).mime != null && !messages.get(idx).mimeUrl.equalsIgnoreCase("0")) {
                        encodedMediaType = messages.get(idx).mimeUrl;
                    }

                    // Preference "userName" feeds the userName field and preference "contactName"
                    // feeds contactName, through crossed local names.
                    mKapchatSendMessageStructure.userName = contactName;
                    mKapchatSendMessageStructure.leadId = leadId;
                    mKapchatSendMessageStructure.message = encodedMessage;
                    mKapchatSendMessageStructure.timestamp = timestamp;
                    mKapchatSendMessageStructure.contactName = userName;
                    mKapchatSendMessageStructure.website = website;
                    mKapchatSendMessageStructure.websiteAuthKey = websiteAuthKey;
                    mKapchatSendMessageStructure.taskId = guestTaskId;
                    mKapchatSendMessageStructure.ticketId = guestTicketId;
                    mKapchatSendMessageStructure.mediaType = encodedMediaId;
                    // This overwrites the text set above: a non-empty caption wins, otherwise
                    // encodedMessage is kept.
                    mKapchatSendMessageStructure.message = encodedCaption.equals("") ? encodedMessage : encodedCaption;
                    mKapchatSendMessageStructure.mediaUrl = encodedMediaType;
                    String applicationKey = "YOUR_APPLICATION_KEY";
                    // Body shape is {"key":…,"supportChatMessage":<Gson JSON>,"type":"SUPPORT"},
                    // matching KapchatMessageParsing.
                    String body = "{\"key\":\"" + applicationKey + "\",\"supportChatMessage\":" + new Gson().toJson(mKapchatSendMessageStructure) + ",\"type\":\"SUPPORT\"}";
                    newMessage.setBody(body + "");
                    newMessage.setType(Message.Type.chat);
                    // Reusing the stored stanza id keeps the resent message's id equal to the
                    // local record's.
                    newMessage.setStanzaId(pendingMessages.get(idx).stanzaId);
                    if (pendingMessages.get(idx).messageType.equalsIgnoreCase("3")) {
                        // Type "3" messages also carry three extension elements before sending.
                        newMessage.addExtension(new NoPermanantStoreElement());

                        newMessage.addExtension(new NoCopy());

                        newMessage.addExtension(new NoCarbon());

                    }

                    chat.sendMessage(newMessage);
                    // Status "1" and the send time are set only after sendMessage returns without
                    // throwing.
                    pendingMessages.get(idx).sendDate = timestamp + "";
                    pendingMessages.get(idx).messageStatus = "1";

                }
            } catch (Exception e) {
                e.printStackTrace();
                // The remaining messages are not sent after a failure
                break;
            }
        }
        // The status update runs whenever anything was read, including entries that were not sent,
        // which keep their earlier values.
        if (messages.size() > 0) {
            KapchatUpdateMessageStatus updateMessageStatus = new KapchatUpdateMessageStatus();
            updateMessageStatus.context = context;
            updateMessageStatus.databaseHelper = KapchatDatabaseInstance.getInstance(context);
            updateMessageStatus.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pendingMessages);
        }
    }

    @Override
    public final void onDeleteResult(Boolean deleted, ArrayList<String> mids) {

    }

    public final void onStatusUpdated(ArrayList<KapchatMessageList> messages) {

    }

    public final void onBatchSaved(ArrayList<KapchatMessageList> data) {

    }
}
