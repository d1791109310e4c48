/*
 * Deletes a batch of stored chat messages by id off the UI thread and reports the outcome.
 * doInBackground hands the id list to the database helper from KapchatDatabaseInstance, and
 * onPostExecute passes the result and the same list to the listener. The context, messages and
 * listener fields are set before execute is called.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.util.ArrayList;

public class KapchatMultipleDelete extends AsyncTask<Void, Void, Boolean> {
    public Context context;
    public ArrayList<String> messages;
    public IkapchatMessages listener;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        KapchatDatabaseHelper databaseHelper;
        try {
            databaseHelper = KapchatDatabaseInstance.getInstance(context);
            // A null or empty list counts as success without touching the database.
            if (messages != null) {
                if (messages.size() > 0) {

                    databaseHelper.deleteMessages(messages);
                    return true;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception ex) {
            // Any exception from getting the helper or from deleting is reported as false.
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean deleted) {
        super.onPostExecute(deleted);
        if (listener != null) {
            listener.onDeleteResult(deleted, messages);
        }
    }
}
