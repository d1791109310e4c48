package com.torsalix.bbinstant.ui.invoice;

import android.view.View;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. Kind 0 expects a ThankyouActivity caller. The other kind, the Simpl
 * SDK's JsBridge timeout, is in InvoiceTimerTaskInternals, out of the build with that SDK.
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
        }
    }
}
