/*
 * Sends the typed chat message to the support contact and records it locally. If no supportId is
 * stored, it shows a toast and does nothing else, and whitespace-only input is ignored. Otherwise
 * it builds a KapchatMessageList record for local storage and an XMPP Message whose body is JSON
 * wrapping a KapchatSendMessageStructure. The message is sent only over a connected, authenticated
 * KapchatConnection. Whatever the send outcome, the record is stored through
 * KapchatMessageInsertion on the thread pool with a status that shows whether it went out, and
 * then the input is cleared.
 */
package com.solnebex.kapchatsdk.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.solnebex.kapchatsdk.KapchatConnection;
import com.solnebex.kapchatsdk.KapchatMessageInsertion;
import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.KapchatSendMessageStructure;
import com.solnebex.kapchatsdk.structure.MarkableElement;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.packet.Message;

class KapchatScreenSendClickListener implements View.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenSendClickListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A missing or empty supportId stops the send before anything is built. The input text is
        // kept, so the user can retry.
        if(this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "").equalsIgnoreCase("")) {
            Toast.makeText(this.activity, "Chat Initialise Failed", Toast.LENGTH_SHORT).show();
        }
        else if(!this.activity.messageInput.getText().toString().trim().equalsIgnoreCase("")) {
            ArrayList messageList = new ArrayList<>();
            messageList.clear();
            KapchatMessageList chatMessage = new KapchatMessageList();
            // The current time in milliseconds is the message's send date. It is parsed back below
            // as the JSON timestamp, so both carry the same instant.
            chatMessage.sendDate = "" + System.currentTimeMillis();
            chatMessage.fromJid = this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "") + "@xmpp.chatservice.example";
            chatMessage.toJid = "" + this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "");
            // Html.fromHtml strips markup and decodes entities before trimming, e.g. "a &amp; b"
            // is stored as "a & b".
            chatMessage.message = Html.fromHtml(this.activity.messageInput.getText().toString()).toString().trim();
            // A text message stores the string "2" as its type, the string "0" in each media
            // field, and a single zero byte as its image.
            chatMessage.messageType = "2";
            chatMessage.mime = "0";
            chatMessage.mimeUrl = "0";
            chatMessage.download = "0";
            chatMessage.downloadPath = "0";
            chatMessage.image = new byte[]{0};
            AbstractXMPPConnection connection = KapchatConnection.connection;
            // Status "1" needs only an authenticated connection here. The send step below sets it
            // to "2" when the connection is not connected or any step throws, so a record ends
            // with "1" only when sendMessage returns normally.
            if(connection != null && connection.isAuthenticated()) {
                chatMessage.messageStatus = "1";
            }
            else {
                chatMessage.messageStatus = "2";
            }

            try {
                Message message = new Message();
                KapchatSendMessageStructure structure = new KapchatSendMessageStructure();
                structure.userName = this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");
                // A stored leadId that is not numeric throws NumberFormatException. The catch
                // below then marks the record "2", and it is stored locally without being sent.
                structure.leadId = Integer.parseInt(this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("leadId", "0"));
                structure.message = chatMessage.message;
                structure.timestamp = Long.parseLong(chatMessage.sendDate);
                structure.contactName = this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("contactName", "");
                structure.website = this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "");
                structure.websiteAuthKey = this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("kapchatresource", "");
                if(this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("guestsession", "").equalsIgnoreCase("true")) {
                    // In a guest session a missing taskId parses from "" and throws. That takes
                    // the same catch path, so the message is not sent.
                    structure.taskId = Integer.parseInt(this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("taskId", ""));
                    structure.ticketId = this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("ticketId", "");
                }

                String body = "{\"key\":\"YOUR_API_KEY\",\"supportChatMessage\":" + new Gson().toJson(structure) + ",\"type\":\"SUPPORT\"}";
                message.setBody("" + body);
                message.setType(Message.Type.chat);
                // A random integer from 100000 to 999999 (nextInt(900000) gives 0 to 899999, plus
                // 100000) is added to the end of the generated id as text. For example, id "X"
                // with draw 23456 becomes "X123456".
                String stanzaId = message.getStanzaId() + (new Random().nextInt(900000) + 100000);
                message.setStanzaId(stanzaId);
                MarkableElement markable = new MarkableElement();
                markable.id = stanzaId;
                // The markable extension and the local record both carry the same id as the
                // stanza, which links the sent message to its stored row.
                message.addExtension(markable);
                chatMessage.stanzaId = message.getStanzaId();
                AbstractXMPPConnection currentConnection = KapchatConnection.connection;
                // The connection is read again here and must also report isConnected, which the
                // status check above did not require.
                if((currentConnection != null) && (currentConnection.isConnected()) && (KapchatConnection.connection.isAuthenticated())) {
                    this.activity.chat.sendMessage(message);
                    SharedPreferences.Editor editor = this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                    // lastLogout is updated only after sendMessage returns normally. The time is
                    // formatted in the device's default locale and time zone.
                    editor.putString("lastLogout", "" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
                    editor.apply();
                }
                else {
                    chatMessage.messageStatus = "2";
                }
            }
            catch(Exception e) {
                chatMessage.messageStatus = "2";
                e.printStackTrace();
            }

            // The record is stored whether the send succeeded or failed, so a failed message still
            // appears in the list, with status "2".
            messageList.add(chatMessage);
            new KapchatMessageInsertion(this.activity, null, Boolean.FALSE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{messageList});
            // The input is cleared even when the message was not sent. Its text is kept only in
            // the stored record.
            this.activity.messageInput.setText("");
        }
    }
}
