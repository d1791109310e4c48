/*
 * Error side effect for the BLE connect Single. When the error is a TimeoutException, such as the
 * one Single.timeout raises after ten seconds in connectBle, it records a BLE connection event for
 * the machine's address. Both modes behave the same, and since doOnError only observes, every
 * error still reaches subscribers.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

public final class TimeoutErrorHandler implements Consumer {

    /**
     * Set by connectBle: 0 when permissions and the adapter were ready, 1 otherwise.
     */
    public final int mode;
    public final MachineEntity machine;

    public TimeoutErrorHandler(MachineEntity machine, int mode) {
        this.mode = mode;
        this.machine = machine;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                Throwable throwable = (Throwable) obj;
                // Only timeouts are tracked; other errors pass without any event.
                if (throwable instanceof TimeoutException) {
                    PlowUtils.ConnectionHelper.trackBleConnection(6, machine.getBleMacAddress());
                }
                return;
            }
            default: {
                Throwable throwable = (Throwable) obj;
                if (throwable instanceof TimeoutException) {
                    PlowUtils.ConnectionHelper.trackBleConnection(6, machine.getBleMacAddress());
                }
                return;
            }
        }
    }
}
