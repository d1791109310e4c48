package com.solnebex.kapchatsdk;

import android.os.AsyncTask;

import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;

public class KapchatDelteMessages extends AsyncTask<Void, Void, Boolean> {

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }


    /**
     * Runs off the main thread. Any exception is printed and reported as false, so true means
     * deleteMessages returned normally.
     */
    @Override
    public final Boolean doInBackground(Void... voids) {

        try {
            KapchatDatabaseHelper dbInstance = KapchatDatabaseInstance.getInstance(null);
            dbInstance.clearMessages();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // always ends in a NullPointerException
        throw null;
    }
}
