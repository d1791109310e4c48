/*
 * Writes the results of finished downloads into the kapchatmessages table on a background thread,
 * then announces them with a broadcast. A caller sets context and databaseHelper, then executes
 * the task with a list of KapchatMessageList items. doInBackground updates rows by conversation id
 * and keeps the list in downloadList. onPostExecute then attaches that list to a
 * com.solnebex.kapchatupdate intent, together with downloadStatus "yes".
 */
package com.solnebex.kapchatsdk.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;

import java.util.ArrayList;

public class Kapchatdownloadupdate extends AsyncTask <ArrayList,Void,Void>
{
    /**
     * Must be set before the task runs, because onPostExecute sends the broadcast through it.
     */
    public Context context;
    public ArrayList downloadList;
    /**
     * Must be set before the task runs, because each row update gets a writable database from it.
     */
    public KapchatDatabaseHelper databaseHelper;

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    public final Void doInBackground(ArrayList... params)
    {
        downloadList = new ArrayList();
        downloadList.clear();
        // Only the first argument list is used. A null list skips every update, but the broadcast
        // still goes out with a null downloadList.
        downloadList = params[0];

        if (downloadList != null)
        {
            for (int i = 0; i < downloadList.size(); i++)
            {
                // Each element must be a KapchatMessageList, and these casts sit outside the try,
                // so a wrong element type is not caught here.
                String ConversationId = ((KapchatMessageList) downloadList.get(i)).conversationId;
                String messagestatus = ((KapchatMessageList) downloadList.get(i)).messageStatus;
                String mimeurl = ((KapchatMessageList) downloadList.get(i)).mimeUrl;
                String download = ((KapchatMessageList) downloadList.get(i)).download;
                String downloadpath = ((KapchatMessageList) downloadList.get(i)).downloadPath;
                byte[] image = ((KapchatMessageList) downloadList.get(i)).image;

                try
                {
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("messagestatus", messagestatus);
                    values.put("mimeurl", mimeurl);
                    values.put("download", download);
                    values.put("downloadpath", downloadpath);
                    values.put("image", image);
                    // Updates every row whose conversationid matches and overwrites all five
                    // columns, so a field left null on the item is written as NULL.
                    db.update("kapchatmessages", values, "conversationid=?",
                            new String[]{String.valueOf(ConversationId)});
                } catch (Exception e)
                {
                    // A failure on one item is logged and the loop carries on with the next item.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        Bundle extras = new Bundle();
        extras.putString("downloadStatus", "yes");
        Intent sendIntent = new Intent("com.solnebex.kapchatupdate");
        sendIntent.putExtras(extras);
        sendIntent.putExtra("downloadList", downloadList);
        context.sendBroadcast(sendIntent);
    }
}
