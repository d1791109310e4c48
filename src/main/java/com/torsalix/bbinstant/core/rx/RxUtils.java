package com.torsalix.bbinstant.core.rx;

import io.reactivex.disposables.Disposable;

public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Disposes each one that is set and not yet disposed; nulls are skipped.
     */
    public static void dispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
