/*
 * Timer job that points the activity, and later the download service, at a conversation and then
 * starts reading its messages. It runs on the Timer's background thread. If the download service
 * is not bound yet, this run only starts the bind. Otherwise it passes the conversation id to the
 * bound service and starts KapchatReadAllMesages on the thread pool.
 */
package com.solnebex.kapchatsdk.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.helper.KapchatReadAllMesages;
import com.solnebex.kapchatsdk.service.Kapchatdownloadservice;

import java.util.TimerTask;

class KapchatScreenDownloadTimerTask extends TimerTask {
    public final KapchatScreenActivity activity;
    public final String pendingText;

    public KapchatScreenDownloadTimerTask(KapchatScreenActivity activity, String pendingText) {
        super();
        this.activity = activity;
        this.pendingText = pendingText;
    }

    @Override
    public final void run() {
        // The activity's conversationId is set on both branches, so it is already in place when a
        // new binding is made.
        this.activity.conversationId = this.pendingText;
        if(this.activity.downloadBinder == null || !this.activity.downloadBound) {
            Intent intent = new Intent(this.activity, Kapchatdownloadservice.class);
            // Flag 1 is Context.BIND_AUTO_CREATE. The result of bindService is stored in
            // downloadBound, and no read task is started on this branch.
            this.activity.downloadBound = this.activity.getApplicationContext().bindService(intent, this.activity.downloadConnection, 1);
        }
        else {
            try {
                Kapchatdownloadservice service = this.activity.downloadBinder.getService();
                // The service's conversation id is set before the read task starts, which hands
                // the service to the task.
                service.conversationId = this.pendingText;
                new KapchatReadAllMesages(service.getApplicationContext(), service)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
