/*
 * Handles errors from the category stream by posting null to the shared LiveData whatever the
 * type, so observers receive null as the failure result; the Throwable itself is dropped.
 */
package com.torsalix.bbinstant.ui.discoverability.repository;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

public final class ClearOnErrorConsumer implements Consumer<Throwable> {
    public final int type;
    public final MutableLiveData liveData;

    public ClearOnErrorConsumer(MutableLiveData liveData, int type) {
        this.type = type;
        this.liveData = liveData;
    }

    @Override
    public final void accept(Throwable throwable) {
        switch (type) {
            case 0:
                // postValue lets this run off the main thread.
                liveData.postValue(null);
                return;
            default:
                liveData.postValue(null);
                return;
        }
    }
}
