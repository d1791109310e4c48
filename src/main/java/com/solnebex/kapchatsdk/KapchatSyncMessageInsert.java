/*
 * Saves a batch of synced messages into the kapchatmessages table on a background thread and
 * reports them back. doInBackground reads the highest stored conversationid, renumbers the batch
 * after it, skips messages whose stanzaId is already stored, inserts the rest through
 * databaseHelper and broadcasts each new one. onPostExecute then drops the skipped messages and
 * hands the rest to listener.onSyncComplete. context and databaseHelper are public fields with no
 * constructor, so they must be assigned before execute(); if listener stays null, nothing is
 * reported.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.util.ArrayList;

/**
 * Store initial synchronize messages
 */
public class KapchatSyncMessageInsert extends AsyncTask<ArrayList<KapchatMessageList>, Void, Void> {

    /**
     * Store the server messages
     */
    public ArrayList<KapchatMessageList> messages;

    /**
     * Present context
     */
    public Context context;

    /**
     * Kapchat Database helper
     */
    public KapchatDatabaseHelper databaseHelper;

    /**
     * Store the listener instance
     */
    public IkapchatMessages listener;

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    public final void onPreExecute() {
       super.onPreExecute();
    }

    /**
     *
     * Override this method to perform a computation on a background thread.
     */
    @Override
    public final Void doInBackground(ArrayList<KapchatMessageList>... lists) {
        // Only the first argument list is used, and it replaces the fresh list, so the caller's
        // own list and its items are what get renumbered, flagged and, in onPostExecute, shrunk.
        this.messages = new ArrayList<KapchatMessageList>();
        this.messages.clear();
        this.messages = lists[0];
        if (this.messages != null) {
            // Stays 0 when the table is empty or the stored id can't be parsed as an int, and then
            // the incoming conversationIds are kept as they are.
            int CONVERSATIONID = 0;
            Context context = this.context;
            SQLiteDatabase database = KapchatDatabaseInstance.getInstance(context).getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM kapchatmessages ORDER BY conversationid DESC LIMIT 1;", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        CONVERSATIONID = Integer.parseInt(cursor.getString(cursor.getColumnIndex("conversationid")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            for (int i = 0; i < this.messages.size(); i++) {
                if (CONVERSATIONID != 0) {
                    // Numbers the batch right after the highest stored id: with 41 stored, items
                    // 0, 1 and 2 get 42, 43 and 44.
                    this.messages.get(i).conversationId = "" + (CONVERSATIONID + 1 + i);
                }
                String STANZAID = this.messages.get(i).stanzaId;
                boolean status = this.databaseHelper.hasMessage(STANZAID);
                // A message counts as a duplicate only if its stanzaId is already stored and isn't
                // "0", so every message with stanzaId "0" is inserted again. Duplicates are only
                // flagged here and are removed in onPostExecute.
                if (status && !this.messages.get(i).stanzaId.equalsIgnoreCase("0")) {
                    this.messages.get(i).duplicate = true;
                } else {
                    String FROMJID = this.messages.get(i).fromJid;
                    String TOJID = this.messages.get(i).toJid;
                    String SENDDATE = this.messages.get(i).sendDate;
                    String MESSAGE = this.messages.get(i).message;
                    String MESSAGETYPE = this.messages.get(i).messageType;
                    String MESSAGESTATUS = this.messages.get(i).messageStatus;
                    String MIME = this.messages.get(i).mime;
                    String MIMEURL = this.messages.get(i).mimeUrl;
                    String DOWNLOAD = this.messages.get(i).download;
                    String DOWNLOADPATH = this.messages.get(i).downloadPath;
                    byte[] IMAGE = this.messages.get(i).image;
                    String STANZAID_X = this.messages.get(i).stanzaId;
                    this.databaseHelper.insertMessage(FROMJID, TOJID, SENDDATE, MESSAGE, MESSAGETYPE, MESSAGESTATUS, MIME, MIMEURL, DOWNLOAD, DOWNLOADPATH, IMAGE, STANZAID_X);
                    Bundle bundle = new Bundle();
                    // A messageType of "2" is reported as Sent and any other value as Received.
                    if (this.messages.get(i).messageType.equalsIgnoreCase("2")) {
                        bundle.putString("messageType", "Sent");
                    } else {
                        bundle.putString("messageType", "Received");
                    }
                    // Prefixing "" makes a null message arrive as the text "null" rather than as a
                    // missing extra.
                    bundle.putString("message", "" + this.messages.get(i).message);
                    Intent intent = new Intent("com.solnebex.message");
                    // Limiting the broadcast to this app's package keeps other apps from receiving
                    // the message text.
                    intent.setPackage(context.getPackageName());
                    intent.putExtras(bundle);
                    context.sendBroadcast(intent);
                }

            }

        }
        return null;
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.<br />
     * <br />
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if(listener != null){
            if(this.messages != null && this.messages.size()  >0) {
                // Walks from the end so that removing an index doesn't shift items not yet
                // checked.
                for(int i = this.messages.size() -1; i >= 0 ; i--) {
                    if(this.messages.get(i).duplicate){
                        this.messages.remove(i);
                    }
                }
            }
            // Receives only the newly inserted messages; a null or empty list is passed on as it
            // is.
            listener.onSyncComplete(this.messages);
        }
    }
}
