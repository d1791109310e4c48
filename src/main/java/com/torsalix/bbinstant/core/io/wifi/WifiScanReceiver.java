/*
 * A BroadcastReceiver with two modes set by its constructor: mode 0 hands the WifiManager's
 * current scan results to a waiting SingleEmitter, and mode 1 reacts to a package broadcast for
 * com.google.android.gms by calling zaa on its source and unregistering. source and target hold
 * different types in each mode and are cast in onReceive.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;

import com.google.android.gms.common.api.internal.zabw;

import io.reactivex.SingleEmitter;

import java.util.List;

public final class WifiScanReceiver extends BroadcastReceiver {
    /**
     * Unregisters only when target is non-null and then clears it, so a repeat call does nothing;
     * synchronized keeps two callers from unregistering at once.
     */
    public synchronized void unregister() {
        if (target != null) {
            ((Context) target).unregisterReceiver(this);
        }

        target = null;
    }

    public WifiScanReceiver(WifiConnector manager, SingleEmitter emitter) {
        mode = 0;
        source = manager;
        target = emitter;
    }

    public final int mode;

    public WifiScanReceiver(zabw service) {
        mode = 1;
        source = service;
    }

    public final Object source;
    public Object target;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                SingleEmitter<List<ScanResult>> emitter = (SingleEmitter<List<ScanResult>>) target;
                try {
                    List<ScanResult> results = ((WifiConnector) source).wifiManager.getScanResults();
                    // The isDisposed checks skip emitting once the subscriber has gone. Any
                    // failure in getScanResults becomes a plain RuntimeException with no cause.
                    if (!emitter.isDisposed()) emitter.onSuccess(results);
                } catch (Exception e) {
                    if (!emitter.isDisposed()) emitter.onError(new RuntimeException());
                }
                break;
            default:
                // Google Play services package changed
                Uri uri = intent.getData();
                // A package URI's scheme-specific part is the package name. Without data this is
                // null, and the equals check below fails.
                String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
                if ("com.google.android.gms".equals(packageName)) {
                    ((zabw) source).zaa();
                    unregister();
                }
                break;
        }
    }
}
