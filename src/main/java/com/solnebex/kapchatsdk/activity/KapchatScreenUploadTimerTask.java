/*
 * Timer job that makes the upload service read its stored messages. It runs on the Timer's
 * background thread. If the service is not bound yet, this run only starts the bind.
 */
package com.solnebex.kapchatsdk.activity;

import android.content.Intent;

import com.solnebex.kapchatsdk.KapchatUploadService;

import java.util.TimerTask;

class KapchatScreenUploadTimerTask extends TimerTask {
    public final KapchatScreenActivity activity;

    public KapchatScreenUploadTimerTask(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(this.activity.uploadBinder != null) {
            // Once the binder exists, each run calls readAllMessages on the service directly.
            this.activity.uploadBinder.getService().readAllMessages();
        }
        else {
            Intent intent = new Intent(this.activity, KapchatUploadService.class);
            // Flag 1 is Context.BIND_AUTO_CREATE. The bind result is stored in uploadBound, and no
            // read happens on this branch.
            this.activity.uploadBound = this.activity.getApplicationContext().bindService(intent, this.activity.uploadConnection, 1);
        }
    }
}
