package com.torsalix.bbinstant.ui.invoice;

import androidx.activity.l_2;

import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;
import com.lansaro.android.zeroClickSdk.internal.e_2;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. Kind 0 expects a ThankyouActivity caller; any other kind expects an
 * e_2.
 */
public final class InvoiceTimerTask extends TimerTask {
    public final int kind;
    public final Object caller;

    public InvoiceTimerTask(Object caller,int id) {
        this.kind = id;
        this.caller = caller;
    }

    @Override
    public void run() {
        switch (kind){
            case 0 :
                ThankyouActivity activity = (ThankyouActivity) caller;
                // TimerTask runs off the main thread, so the UI work is posted through
                // runOnUiThread.
                activity.runOnUiThread(new l_2(activity,8));
                break;
            default:
                e_2 bridge = (e_2) caller;
                // With no activity attached, report the case instead of calling a().
                if(bridge.g.getActivity() != null){
                    bridge.a();
                }else {
                    ExceptionNotifier.getSharedInstance().send(new Throwable("Activity was null when timer exposed"));
                }
                break;
        }
    }
}
