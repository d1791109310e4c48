/*
 * Clears the stored chat messages on a background thread, then starts the pending login on the
 * thread-pool executor, but only if clearing succeeded. If it failed, it reports the code KS0202
 * through the shared KapchatHelper callback, when one is set.
 */
package com.solnebex.kapchatsdk;

import android.os.AsyncTask;

import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;

public class KapchatDelteMessages extends AsyncTask<Void, Void, Boolean> {

    // The login of the new customer, which runs once the previous customer's messages are gone.
    public final KapchatHelper.KapchatLogin login;

    public KapchatDelteMessages(KapchatHelper.KapchatLogin login) {
        this.login = login;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    public final Boolean doInBackground(Void... voids) {

        try {
            KapchatDatabaseHelper dbInstance = KapchatDatabaseInstance.getInstance(null);
            dbInstance.clearMessages();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            // Returning false rather than rethrowing lets onPostExecute report the failure.
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Comparing against the constant treats a null result as a failure instead of throwing.
        if (Boolean.TRUE.equals(result)) {
            login.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (KapchatHelper.callback != null) {
            KapchatHelper.callback.onResult("KS0202");
        }
    }
}
