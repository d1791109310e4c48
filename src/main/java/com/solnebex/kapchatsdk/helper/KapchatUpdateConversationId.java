/*
 * Background task that writes a new messagestatus for each KapchatMessageList in the given list,
 * matching rows by conversationid, and then announces the change with a broadcast. Only the first
 * list passed to execute is used. Each item gets its own transaction, so a failure on one item
 * does not undo the others. The broadcast carries the action com.solnebex.kapchatupdate, an
 * updateStatus flag and the list itself as updateList.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.util.ArrayList;

/**
 * To update conversationId
 */

public class KapchatUpdateConversationId extends AsyncTask<ArrayList,Void, Void> {

    public final Context context;
    public final KapchatDatabaseHelper databaseHelper;
    public IkapchatMessages listener;

    public ArrayList messages;

    public KapchatUpdateConversationId(Context context) {
        this.context = context;
        databaseHelper = KapchatDatabaseInstance.getInstance(context);
    }


    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    public final Void doInBackground(ArrayList... arrayLists) {

        messages = new ArrayList();
        messages.clear();

        // The argument replaces the list created above. A null argument skips all updates, but the
        // broadcast still goes out with a null updateList.
        messages=arrayLists[0];
        if(messages!=null){ //if there are conversationId's fetched to update

            for(int i =0 ;i<messages.size();i++) {
                String conversationid = ((KapchatMessageList)messages.get(i)).conversationId;
                String messageStatus = ((KapchatMessageList)messages.get(i)).messageStatus;

                SQLiteDatabase myDB = null;
                SQLiteStatement stmt = null;
                try
                {
                    String sqliteQuery = "UPDATE kapchatmessages SET messagestatus = ? WHERE conversationid= ?;";
                    myDB = databaseHelper.getWritableDatabase();
                    stmt = myDB.compileStatement(sqliteQuery);
                    myDB.beginTransaction();

                    stmt.clearBindings();
                    // String.valueOf turns a null status or id into the text "null", and that text
                    // is what gets bound.
                    stmt.bindString(1, String.valueOf(messageStatus));
                    stmt.bindString(2, String.valueOf(conversationid));
                    stmt.execute();

                } catch (Exception e)
                {
                    e.printStackTrace();
                }finally {
                    if (stmt != null) {
                        stmt.close();
                    }
                    try {
                        myDB.setTransactionSuccessful();
                        myDB.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }



        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);

        Intent intent = new Intent();
        intent.setAction("com.solnebex.kapchatupdate");
        Bundle bundle = new Bundle();
        bundle.putString("updateStatus", "yes");
        intent.putExtras(bundle);
        // The ArrayList travels as a Serializable extra, so every element must be serializable for
        // the broadcast to be sent.
        intent.putExtra("updateList", messages);
        context.sendBroadcast(intent);
    }

}
