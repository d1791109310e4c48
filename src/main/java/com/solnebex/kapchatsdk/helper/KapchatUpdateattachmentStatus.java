/*
 * Background task run for KapchatUploadService that records upload results. For each
 * KapchatUpdateAttachments item in the first list given to execute, it sets messagestatus and
 * mimeurl on the row with the matching conversationid, using one transaction per item. Afterwards,
 * when a service was supplied, it broadcasts the same com.solnebex.kapchatupdate action as
 * KapchatUpdateConversationId but with uploadStatus and uploadList extras. Receivers tell the two
 * broadcasts apart by which keys are present.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.KapchatUploadService;
import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IUpdatenotify;
import com.solnebex.kapchatsdk.structure.KapchatUpdateAttachments;

import java.util.ArrayList;

/**
 * To update status for uploaded attachments
 */

public class KapchatUpdateattachmentStatus extends AsyncTask<ArrayList,Void, Void> {

    public final Context context;
    public final KapchatDatabaseHelper databaseHelper;
    /**
     * This is the upload service passed in. When it is null, the database is still updated but no
     * broadcast is sent.
     */
    public final IUpdatenotify notifier;

    public ArrayList attachments;

    public KapchatUpdateattachmentStatus(Context context,KapchatUploadService service) {
        this.context = context;
        this.notifier = service;
        databaseHelper = KapchatDatabaseInstance.getInstance(context);
    }


    @Override
    public final Void doInBackground(ArrayList...arraylists) {

        Uri queryUri = Uri.parse("content://com.solnebex").buildUpon().appendPath("ContentPath").build();
        Uri.parse(queryUri + "/message");

        attachments = new ArrayList();
        attachments.clear();


        // A null list skips the loop, and the broadcast then carries a null uploadList.
        attachments=arraylists[0];
        if(attachments!=null)
            for(int i =0 ;i<attachments.size();i++) {
                String conversationid = ((KapchatUpdateAttachments)attachments.get(i)).conversationId;
                String mimeurl = ((KapchatUpdateAttachments)attachments.get(i)).mimeUrl;
                String messagestatus = ((KapchatUpdateAttachments)attachments.get(i)).messageStatus;

                SQLiteDatabase myDB = null;
                SQLiteStatement stmt = null;
                try
                {
                    // Both columns are NOT NULL, and String.valueOf stores a null field as the
                    // text "null" rather than failing the update.
                    String sqliteQuery = "UPDATE kapchatmessages SET messagestatus = ?,mimeurl = ?  WHERE conversationid= ?;";
                    myDB = databaseHelper.getWritableDatabase();
                    stmt = myDB.compileStatement(sqliteQuery);
                    myDB.beginTransaction();

                    stmt.clearBindings();
                    stmt.bindString(1, String.valueOf(messagestatus));
                    stmt.bindString(2, String.valueOf(mimeurl));
                    stmt.bindString(3, String.valueOf(conversationid));
                    stmt.execute();

                } catch (Exception e)
                {
                    e.printStackTrace();
                }finally {
                    try {
                        // Here the transaction ends before the statement is closed; a failure in
                        // either step is printed and the loop moves on.
                        myDB.setTransactionSuccessful();
                        myDB.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                }


            }



        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);

        if(notifier !=null) {
            Intent intent = new Intent();
            intent.setAction("com.solnebex.kapchatupdate");
            Bundle bundle = new Bundle();
            bundle.putString("uploadStatus", "yes");
            intent.putExtras(bundle);
            // The items travel as a Serializable extra, so each KapchatUpdateAttachments must be
            // serializable for the broadcast to be delivered.
            intent.putExtra("uploadList", attachments);
            context.sendBroadcast(intent);
        }
    }

}
