package com.solnebex.kapchatsdk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;

import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Read messages background thread
 */
public class KapchatReadMessages extends AsyncTask<Void, Void, Void> {

    /**
     * Store the list of messages
     */
    public final ArrayList<KapchatMessageList> messages = new ArrayList<KapchatMessageList>();

    /**
     * Present context
     */
    public final Context context;

    /**
     * Store values from paged
     */
    public final int offset;

    /*
     *
     *  Kapchat database interface
     */
    public final IkapchatMessages listener;


    /**
     * Default Constructor
     *
     * @param context Application Context
     * @param listener Kapchat database interface
     * @param OFFSET current offset
     */
    public KapchatReadMessages(Context context, IkapchatMessages listener,int OFFSET) {
        // offset is the number of newest rows to skip; 0 asks for the first page.
        this.context = context;
        this.listener = listener;
        this.offset = OFFSET;
    }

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
    public final Void doInBackground(Void... params) {
        // Emptied first so the list holds only the rows of this page.
        messages.clear();
        SQLiteDatabase database = KapchatDatabaseInstance.getInstance(context).getReadableDatabase();
        // Pages hold 20 rows, newest senddate first. For example, offset 40 skips 40 rows and
        // returns rows 41 to 60.
        Cursor cursor = database.rawQuery("SELECT  * FROM kapchatmessages ORDER BY senddate DESC limit " + this.offset + ",20", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // An exception on one row, such as a null downloadPath or a missing column, drops
                // only that row; the remaining rows still load.
                try {
                    KapchatMessageList datalist = new KapchatMessageList();
                    datalist.conversationId = cursor.getString(cursor.getColumnIndex("conversationid"));
                    datalist.message = cursor.getString(cursor.getColumnIndex("message"));
                    datalist.fromJid = cursor.getString(cursor.getColumnIndex("fromjid"));
                    datalist.toJid = cursor.getString(cursor.getColumnIndex("tojid"));
                    datalist.sendDate = cursor.getString(cursor.getColumnIndex("senddate"));
                    datalist.messageType = cursor.getString(cursor.getColumnIndex("messagetype"));
                    datalist.messageStatus = cursor.getString(cursor.getColumnIndex("messagestatus"));
                    datalist.mime = cursor.getString(cursor.getColumnIndex("mime"));
                    datalist.mimeUrl = cursor.getString(cursor.getColumnIndex("mimeurl"));
                    datalist.download = cursor.getString(cursor.getColumnIndex("download"));
                    datalist.downloadPath = cursor.getString(cursor.getColumnIndex("downloadpath"));
                    // A path of "0" skips the image lookup. Otherwise the stored blob is read only
                    // when the file is not on disk, so it serves as a fallback for a missing
                    // download.
                    if (!datalist.downloadPath.equalsIgnoreCase("0")) {
                        if (datalist.downloadPath.startsWith(Environment.getExternalStorageDirectory().toString())) {
                            if (!new File(datalist.downloadPath).exists()) {
                                datalist.image = cursor.getBlob(cursor.getColumnIndex("image"));
                            }
                        } else {
                            // Paths not starting with the external storage root are taken as
                            // relative to it, so the root is prefixed before the check.
                            if (!new File(Environment.getExternalStorageDirectory() + datalist.downloadPath).exists()) {
                                datalist.image = cursor.getBlob(cursor.getColumnIndex("image"));
                            }
                        }

                    }
                    datalist.stanzaId = cursor.getString(cursor.getColumnIndex("stanzaid"));
                    messages.add(datalist);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.<br />
     * <br />
     * This method won't be invoked if the task was cancelled.
     *
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled
     */
    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The first page goes out newest first. Later pages are reversed to oldest first before
        // being handed to showOlderMessages.
        if(offset == 0){
            listener.showMessages(this.messages);
        }else{
            if(this.messages !=null && messages.size() >0) {
                Collections.reverse(this.messages);
            }
            listener.showOlderMessages(this.messages);
        }
    }
}
