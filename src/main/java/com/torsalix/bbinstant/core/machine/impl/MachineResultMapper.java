/*
 * A Function whose mode selects one of several mappings used in Rx chains. Modes 0 to 2 turn
 * fetched trays into a Single built by MultiTaskHandler2, and modes 3 and 5 pass a Pair through
 * unchanged. Mode 4 applies a payment entity to the owning PaymentManager and passes it on. Any
 * other mode is the retry decision for RetryWithDelay and is called with each error.
 */
package com.torsalix.bbinstant.core.machine.impl;

import android.util.Pair;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.machine.entity.MachineTrays;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class MachineResultMapper implements Function {
    public final int mode;
    /**
     * Must be a PaymentManager for mode 4 and a RetryWithDelay for the retry mode; the other modes
     * do not read it.
     */
    public final Object owner;

    public MachineResultMapper(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0: {
                // obj is the trays result of the preceding Single, as in OfflineMachine.pair,
                // which maps getProducts with mode 0.
                return Single.create(new MultiTaskHandler2((MachineTrays) obj, 1));
            }
            case 1: {
                return Single.create(new MultiTaskHandler2((MachineTrays) obj, 1));
            }
            case 2: {
                return Single.create(new MultiTaskHandler2((MachineTrays) obj, 1));
            }
            case 3: {
                Pair pair = (Pair) obj;
                return pair;
            }
            case 4: {
                PaymentEntity paymentEntity = (PaymentEntity) obj;
                ((PaymentManager) owner).applyEntity(paymentEntity);
                return paymentEntity;
            }
            case 5: {
                Pair pair = (Pair) obj;
                return pair;
            }
            default: {
                // retry with a delay until the maximum number of retries is reached
                RetryWithDelay retryWithDelay = (RetryWithDelay) owner;
                // The count lives on the RetryWithDelay, so one instance counts across every error
                // it sees. Example: with maxRetries 3, errors one and two get a timer and the
                // third passes through, so two retries follow the first failure.
                int i = retryWithDelay.retryCount + 1;
                retryWithDelay.retryCount = i;
                if (i < retryWithDelay.maxRetries) {
                    if (retryWithDelay.tag != null) {
                        PlowUtils.Debug.log("retrying " + retryWithDelay.tag + " " + retryWithDelay.retryCount);
                    }
                    // The timer's single emission is what makes retryWhen resubscribe after the
                    // delay.
                    return Flowable.timer(retryWithDelay.delay, retryWithDelay.unit);
                }
                // Retries used up: the error itself goes on downstream.
                return Flowable.error((Throwable) obj);
            }
        }
    }

}
