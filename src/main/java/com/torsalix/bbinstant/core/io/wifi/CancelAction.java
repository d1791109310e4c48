/*
 * Wraps a broadcast receiver or a disposable so an Rx emitter can release it on cancel; kind
 * chooses how target is released.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.content.BroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torsalix.bbinstant.App;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

public final class CancelAction implements Cancellable {

    public final int kind;
    public final Object target;

    public CancelAction(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void cancel() {
        // Kinds 0 and 1 unregister target from the application context, kind 2 from the local
        // broadcast manager, and any other kind disposes it; target must have the type its kind
        // casts to, or cancel throws ClassCastException.
        switch (kind) {
            case 0:
                App.instance.getApplicationContext().unregisterReceiver((BroadcastReceiver) target);
                break;
            case 1:
                App.instance.getApplicationContext().unregisterReceiver((BroadcastReceiver) target);
                break;
            case 2:
                LocalBroadcastManager.getInstance(App.instance).unregisterReceiver((BroadcastReceiver) target);
                break;
            default:
                ((Disposable) target).dispose();
                break;
        }
    }
}
