/*
 * Writes message status and send date back onto stored messages, matched by stanzaId, on a
 * background thread, then broadcasts "com.solnebex.kapchatupdate" so receivers can refresh.
 * context and databaseHelper are public fields that must be set before execute(). Each message in
 * the first argument list gets its own compiled UPDATE and its own transaction.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;

import java.util.ArrayList;

/**
 * Update message status background thread
 */

public class KapchatUpdateMessageStatus extends AsyncTask<ArrayList<KapchatMessageList>, Void, Void> {

    /**
     * Store the list of messages
     */
    public ArrayList<KapchatMessageList> messages;

    /**
     * App Context
     */
    public Context context;

    /**
     * Kapchat database Helper
     */
    public KapchatDatabaseHelper databaseHelper;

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

    @Override
    public final Void doInBackground(ArrayList<KapchatMessageList>... lists) {
        this.messages = new ArrayList<KapchatMessageList>();
        this.messages.clear();
        this.messages = lists[0];
        if (this.messages != null) {

            // Stored rows whose stanzaid matches no message are left untouched, and a message that
            // matches several rows updates all of them.
            for (int i = 0; i < messages.size(); i++) {
                String STANZAID = this.messages.get(i).stanzaId;
                String MESSAGESTATUS = this.messages.get(i).messageStatus;
                String DATE = this.messages.get(i).sendDate;

                SQLiteDatabase database = null;
                SQLiteStatement statement = null;
                try {
                    String query = "UPDATE kapchatmessages SET messagestatus = ?, senddate = ? WHERE stanzaid = ?;";
                    database = this.databaseHelper.getWritableDatabase();
                    statement = database.compileStatement(query);
                    database.beginTransaction();
                    statement.clearBindings();
                    // Values are bound as text, null ones as "null" like plain string concatenation would give
                    statement.bindString(1, String.valueOf(MESSAGESTATUS));
                    statement.bindString(2, String.valueOf(DATE));
                    statement.bindString(3, String.valueOf(STANZAID));
                    statement.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The transaction is marked successful in finally, so it is committed
                        // whether or not execute threw. A failure on one message neither rolls
                        // back earlier ones nor stops the loop.
                        database.setTransactionSuccessful();
                        database.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                }

                // Prints each message's status to standard output after its update.
                System.out.println("##### VALUE IN THE STATUS IS : "+this.messages.get(i).messageStatus);
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The broadcast carries only this flag, not which messages changed, and it is sent even
        // when the list was null or empty.
        Bundle bundle = new Bundle();
        bundle.putString("updateStatus", "yes");
        Intent intent = new Intent("com.solnebex.kapchatupdate");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
