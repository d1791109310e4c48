package com.torsalix.bbinstant.ui.invoice;

import android.view.View;

import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;
import com.lansaro.android.zeroClickSdk.internal.JsBridge;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. Kind 0 expects a ThankyouActivity caller; any other kind expects a
 * JsBridge.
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
                activity.runOnUiThread(() -> activity.getMinBalanceBar().setVisibility(View.GONE));
                break;
            default:
                JsBridge bridge = (JsBridge) caller;
                // With no activity attached, report the case instead of calling finishWithResult().
                if(bridge.fragment.getActivity() != null){
                    bridge.finishWithResult();
                }else {
                    ExceptionNotifier.getSharedInstance().send(new Throwable("Activity was null when timer exposed"));
                }
                break;
        }
    }
}
