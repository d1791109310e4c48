/*
 * Runs one of two lookups for a reference id against the payment service, chosen by type when
 * subscribed. Type 0 fetches the add-money status, and any other type calls the eligibility
 * endpoint with the same id. Both send the bearer token read at subscribe time and register the
 * inner subscription's CancelAction as the emitter's cancellable.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.torsalix.bbinstant.core.machine.impl.SingleEmitterConsumer;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class AmazonPayStatusOnSubscribe implements SingleOnSubscribe {
    public final int type;
    public final PaymentRepository repository;
    public final String referenceId;

    public AmazonPayStatusOnSubscribe(PaymentRepository paymentRepository, String referenceId, int type) {
        this.type = type;
        this.repository = paymentRepository;
        this.referenceId = referenceId;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (type) {
            case 0: {
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository.paymentService.aPayAddMoneyStatus(authorization, referenceId)
                        .subscribe(new ResponseConsumer(emitter, 5), new ResponseConsumer(emitter, 6));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
            default: {
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository.paymentService.simpleEligibility(authorization, referenceId)
                        .subscribe(new SingleEmitterConsumer(emitter, 27), new SingleEmitterConsumer(emitter, 28));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
        }
    }

}
