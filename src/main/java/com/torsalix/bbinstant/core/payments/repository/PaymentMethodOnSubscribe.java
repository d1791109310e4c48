/*
 * Sends a change to one linked payment method under the current bearer token and completes the
 * Single with the service result. The target URL is built from the method's key, and the token is
 * read when subscribed. In both branches the inner subscription is handed to a CancelAction set as
 * the emitter's cancellable.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.torsalix.bbinstant.core.machine.impl.SingleEmitterConsumer;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * Type 0 marks the payment method as default; any other type unlinks it. Both build the path from
 * getKey.
 */
public final class PaymentMethodOnSubscribe implements SingleOnSubscribe {
    public final int type;
    public final PaymentRepository repository;
    public final PaymentType paymentMethod;

    public PaymentMethodOnSubscribe(PaymentRepository repository, PaymentType paymentMethod, int type) {
        this.type = type;
        this.repository = repository;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (type) {
            case 0: {
                // For a key k this yields kwik24/v2/payment/k/default. The unlink path below is
                // the same URL without the suffix.
                String url = "kwik24/v2/payment/" + paymentMethod.getKey() + "/default";
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository.paymentService.setDefaultPayment(url, authorization)
                        .subscribe(new SingleEmitterConsumer(emitter, 29), new ResponseConsumer(emitter, 0));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
            default: {
                String url = "kwik24/v2/payment/" + paymentMethod.getKey();
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository.paymentService.unlink(url, authorization)
                        .subscribe(new ResponseConsumer(emitter, 1), new ResponseConsumer(emitter, 2));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
        }
    }

}
