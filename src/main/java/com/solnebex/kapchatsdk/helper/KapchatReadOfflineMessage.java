/*
 * Background task that reads stored messages for an IkapchatMessages listener. It reads either one
 * row by conversation id or, when conversationId is empty, the last 30 minutes of rows in status 2
 * or 10. There is no constructor: the caller must assign context, listener, messages and
 * conversationId before execute, because doInBackground clears messages and reads conversationId
 * unguarded. Image bytes are attached only when the message's local file cannot be found, and the
 * finished list goes to the listener on the main thread.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * To read message from database
 */

public class KapchatReadOfflineMessage extends AsyncTask<Void, Void, Void> {

    public Context context;
    public IkapchatMessages listener;
    public ArrayList messages;
    public String conversationId;


    @Override
    public final void onPreExecute()
    {
       super.onPreExecute();

    }

    @Override
    public final Void doInBackground(Void... voids) {
        messages.clear();

        String id=conversationId+"";
        SQLiteDatabase db = KapchatDatabaseInstance.getInstance(context).getReadableDatabase();
        String query = "SELECT  * FROM kapchatmessages WHERE conversationid = ?";
        String[] queryArgs = new String[]{id};
        // An empty id switches the query from a single row to a recent-time window.
        if(conversationId.equalsIgnoreCase(""))
        {
            Calendar calendar = Calendar.getInstance();
            // The window is the last 30 minutes in epoch milliseconds: if now is 5,000,000,
            // offsetFrom is 3,200,000.
            calendar.add(Calendar.MINUTE, -30);
            long offsetFrom = calendar.getTime().getTime();
            long offsetTo = new Date().getTime();
            // The bounds are quoted, so senddate is compared as text. The range matches correctly
            // only when senddate holds epoch milliseconds with the same number of digits as the
            // bounds.
            query = "SELECT  * FROM kapchatmessages WHERE (messagestatus = '2' OR messagestatus = '10') and  senddate between '" + offsetFrom + "' and '" + offsetTo + "'";
            // The window query has no placeholders, so no arguments are passed.
            queryArgs = null;
        }

        Cursor cursor = db.rawQuery(query, queryArgs);
        if( cursor != null && cursor.moveToFirst() )
        {
            do {
                try {
                    KapchatMessageList data = new KapchatMessageList();
                    data.conversationId = cursor.getString(cursor.getColumnIndex("conversationid"));
                    data.message = cursor.getString(cursor.getColumnIndex("message"));
                    data.fromJid = cursor.getString(cursor.getColumnIndex("fromjid"));
                    data.toJid = cursor.getString(cursor.getColumnIndex("tojid"));
                    data.sendDate = cursor.getString(cursor.getColumnIndex("senddate"));
                    data.messageType = cursor.getString(cursor.getColumnIndex("messagetype"));
                    data.messageStatus = cursor.getString(cursor.getColumnIndex("messagestatus"));
                    data.mime = cursor.getString(cursor.getColumnIndex("mime"));
                    data.mimeUrl = cursor.getString(cursor.getColumnIndex("mimeurl"));
                    data.download = cursor.getString(cursor.getColumnIndex("download"));

                    data.downloadPath = cursor.getString(cursor.getColumnIndex("downloadpath"));

                    //check if file exists
                    if(!data.downloadPath.equalsIgnoreCase("0")) {
                        // A path already under the external storage root is checked as is; any
                        // other path is treated as relative to that root. The blob is read only
                        // when the file is missing, and a path of "0" skips the check and the
                        // blob.
                        if (data.downloadPath.startsWith(Environment.getExternalStorageDirectory().toString())) {
                            if (!new File(data.downloadPath).exists())
                                data.image = cursor.getBlob(cursor.getColumnIndex("image"));
                        } else {
                            if (!new File(Environment.getExternalStorageDirectory() + data.downloadPath).exists())
                                data.image = cursor.getBlob(cursor.getColumnIndex("image"));
                        }
                    }

                    data.stanzaId = cursor.getString(cursor.getColumnIndex("stanzaid"));
                    messages.add(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        // Per-row errors are caught inside the loop, so this close runs after a normal pass over
        // the cursor.
        if (cursor != null)
            cursor.close();

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Runs on the main thread and passes the same messages list the caller supplied.
        listener.onMessagesRead( messages );
    }

}
