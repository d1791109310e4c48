package com.torsalix.bbinstant.core.rx;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the work on the io scheduler and delivers the result on the main thread, in both modes that
 * the callers pass (0 and 1): each consumer behind it touches views.
 */
public final class SingleSchedulerTransformer implements SingleTransformer {

    public final int mode;

    public SingleSchedulerTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public SingleSource apply(Single upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
