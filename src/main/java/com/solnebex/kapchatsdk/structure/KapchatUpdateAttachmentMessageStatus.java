/*
 * Runs one UPDATE per list entry, each in its own transaction, on a background thread, then
 * broadcasts "com.solnebex.kapchatupdate" on the UI thread. The caller must set the public context
 * and database fields before execute, since nothing here assigns them, and only the first list
 * passed is read.
 */
package com.solnebex.kapchatsdk.structure;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;

import java.util.ArrayList;

/**
 * After an uploaded attachment went out as a chat message: stores the message's status, stanza id
 * and send time on its row (by conversation id), then asks the chat screen to refresh.
 */
public class KapchatUpdateAttachmentMessageStatus extends AsyncTask<ArrayList, Void, Void> {
    public Context context;
    public KapchatDatabaseHelper database;

    @Override
    protected Void doInBackground(ArrayList... lists) {
        ArrayList messages = lists[0];
        // A null list skips all updates, yet onPostExecute still sends the broadcast.
        if (messages == null) {
            return null;
        }
        for (int i = 0; i < messages.size(); i++) {
            KapchatMessageList message = (KapchatMessageList) messages.get(i);
            SQLiteDatabase db = null;
            SQLiteStatement statement = null;
            try {
                db = database.getWritableDatabase();
                // The statement is compiled per entry; String.valueOf turns a null field into the
                // text "null" instead of letting bindString throw.
                statement = db.compileStatement(
                        "UPDATE kapchatmessages SET messagestatus = ?, stanzaid = ?, senddate = ? WHERE conversationid = ?;");
                db.beginTransaction();
                statement.bindString(1, String.valueOf(message.messageStatus));
                statement.bindString(2, String.valueOf(message.stanzaId));
                statement.bindString(3, String.valueOf(message.sendDate));
                statement.bindString(4, String.valueOf(message.conversationId));
                statement.execute();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A failed entry is logged and its transaction ended without success, rolling it
                // back; later entries still run.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
                if (statement != null) {
                    statement.close();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Sent even when some updates failed or matched no row.
        context.sendBroadcast(new Intent("com.solnebex.kapchatupdate"));
    }
}
