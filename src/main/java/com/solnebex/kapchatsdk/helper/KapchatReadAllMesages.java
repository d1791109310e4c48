/*
 * Background task that loads every stored message row into KapchatMessageList objects and hands
 * the list to an IkapchatMessages listener on the main thread. doInBackground fills the messages
 * list and onPostExecute passes that same list on. It reads through the KapchatDatabaseInstance
 * singleton, so it sees rows written by KapchatDatabaseHelper.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.util.ArrayList;

public class KapchatReadAllMesages extends AsyncTask<Void, Void, Void> {

    public final Context context;
    /**
     * Only the constructor sets this, always to 0, so the listener is always called.
     */
    public final int notifyMode; //0 - notify the listener in onPostExecute
    /**
     * The same list object is cleared and refilled on each run and handed to the listener
     * directly.
     */
    public final ArrayList messages = new ArrayList();
    public final IkapchatMessages listener;

    public KapchatReadAllMesages(Context context, IkapchatMessages listener) {
        this.context = context;
        this.listener = listener;
        this.notifyMode=0;
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
    }



    @Override
    public final Void doInBackground(Void... voids) {

        this.messages.clear();

        SQLiteDatabase db = KapchatDatabaseInstance.getInstance(context).getReadableDatabase();
        // messagestatus is TEXT, so DESC sorts lexicographically: the statuses "9", "2" and "10"
        // come out in that order.
        Cursor cursor = db.rawQuery("SELECT  * FROM kapchatmessages ORDER BY messagestatus DESC ", null);
        try {
        if( cursor != null && cursor.moveToFirst() )
        {
            do {
                // A row that fails to map is skipped on its own, and the rest of the cursor is
                // still read.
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
                    data.image = cursor.getBlob(cursor.getColumnIndex("image"));
                    data.stanzaId = cursor.getString(cursor.getColumnIndex("stanzaid"));

                    messages.add(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }
        } finally {
            // Closing in finally releases the cursor even if iteration throws.
            if (cursor != null) cursor.close();
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);

        if(notifyMode==0) {
            listener.onMessagesRead(messages);
        }

    }

}
