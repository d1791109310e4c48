/*
 * Loads one older page of the support conversation from the server's message archive (MAM) and
 * passes it to the chat screen. A cursor stored in the "kapchatpreference" preferences as
 * firstIndex marks the oldest archived id already loaded. Each run requests up to 50 messages
 * before that id, moves the cursor to the first id of the returned page, and sets it to "-1" once
 * a page brings nothing usable, which stops later runs from querying. The optional progress dialog
 * is shown before the background work and dismissed after it.
 */
package com.solnebex.kapchatsdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.activity.KapchatScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.mam.element.MamFinIQ;
import org.jxmpp.jid.impl.JidCreate;

public class KapchatPaginationFromServer extends AsyncTask<Void, Void, Boolean> {
    public Context context;
    public ProgressDialog progressDialog;

    public KapchatPaginationFromServer() {

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        // reading is true when no query was made or it failed, and false after a completed query;
        // onPostExecute does nothing with it beyond closing the dialog.
        Boolean reading = false;
        // Skipped when offline or when the cursor is "-1", meaning earlier paging reached the end.
        if (KapchatConnection.connection != null && KapchatConnection.connection.isConnected() && !context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("firstIndex", "").equalsIgnoreCase("-1")) {
            MamManager mamManager = MamManager.getInstanceFor(KapchatConnection.connection);
            try {
                // Example: with firstIndex "abc" this asks the archive for at most 50 messages
                // with the support id that precede id "abc".
                MamManager.MamQueryResult res = mamManager.pageBefore(JidCreate.from(context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "")), context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("firstIndex", ""), 50);
                if (res != null) {
                    List<Forwarded> forwarded = res.forwardedMessages;

                    MamFinIQ finIQ = res.mamFin;
                    // The new cursor is saved before the messages are examined; the branches below
                    // may still overwrite it with "-1".
                    if (finIQ != null && finIQ.getRSMSet() != null) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                        editor.putString("firstIndex", finIQ.getRSMSet().getFirst() + "");
                        editor.apply();
                    }
                    if (forwarded != null && forwarded.size() > 0) {
                        ArrayList<Message> messages = new ArrayList<>();
                        ArrayList<DelayInformation> timeStamps = new ArrayList<>();
                        for (int j = 0; j < forwarded.size(); j++) {
                            Forwarded forwardedMessage = forwarded.get(j);
                            Message mamEntry = (Message) forwardedMessage.getForwardedStanza();
                            DelayInformation delay = forwardedMessage.getDelayInformation();
                            // Entries without a stanza id are dropped; others are dropped when an
                            // earlier entry in this page has the same id, compared
                            // case-insensitively.
                            if (mamEntry.getStanzaId() != null) {
                                boolean isDuplicate = false;
                                if (j > 0) {
                                    for (int k = 0; k < messages.size(); k++) {
                                        if (messages.get(k) != null && mamEntry.getStanzaId().equalsIgnoreCase(messages.get(k).getStanzaId())) {
                                            isDuplicate = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isDuplicate) {
                                    messages.add(mamEntry);
                                    // timeStamps stays parallel to messages but is not passed on.
                                    timeStamps.add(delay);
                                }
                            }

                            String m = mamEntry.getBody();
                            String i = mamEntry.getStanzaId();
                        }
                        // context must be a KapchatScreenActivity; otherwise the cast throws,
                        // which is caught and returns true. The call runs on the background
                        // thread.
                        if (messages.size() > 0) {
                            ((KapchatScreenActivity) context).parseIncomingMessages(messages);
                        } else {
                            // A page with no usable entries ends paging.
                            SharedPreferences.Editor editor = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                            editor.putString("firstIndex", "-1");
                            editor.apply();
                        }
                    } else {
                        SharedPreferences.Editor editor = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                        editor.putString("firstIndex", "-1");
                        editor.apply();
                    }
                } else {
                    SharedPreferences.Editor editor = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                    editor.putString("firstIndex", "-1");
                    editor.apply();
                }
            } catch (Exception e) {
                // If the query itself throws, firstIndex is left as it was, so a later run retries
                // from the same cursor.
                e.printStackTrace();
                reading = true;
            }
        } else {
            reading = true;
        }
        return reading;
    }

    @Override
    public final void onPostExecute(Boolean reading) {
        super.onPostExecute(reading);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
