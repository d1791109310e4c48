package com.torsalix.bbinstant.core.rx;

import com.torsalix.bbinstant.core.machine.impl.MachineResultMapper;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * For retryWhen: each error waits delay (in unit) and resubscribes, until retryCount reaches
 * maxRetries; then the error goes on downstream. The per-error step is MachineResultMapper's
 * default mode.
 */
public final class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {

    public final int maxRetries;
    public final long delay;
    public final TimeUnit unit;
    public final String tag;
    public int retryCount;

    public RetryWithDelay(int maxRetries, int delay, TimeUnit unit) {
        this(maxRetries, delay, unit, null);
    }

    /**
     * Three attempts one second apart, logged under tag.
     */
    public RetryWithDelay(TimeUnit unit, String tag) {
        this(3, unit.convert(1, TimeUnit.SECONDS), unit, tag);
    }

    private RetryWithDelay(int maxRetries, long delay, TimeUnit unit, String tag) {
        this.maxRetries = maxRetries;
        this.delay = delay;
        this.unit = unit;
        this.tag = tag;
        this.retryCount = 0;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(new MachineResultMapper(this, 6));
    }
}
