/*
 * Issues one of two LazyPay requests as an RxJava Single source, chosen by type when subscribed.
 * Type 0 posts the stored user's client id to request an OTP. Any other type asks for eligibility
 * with only the bearer token and no body. Both read the token at subscribe time and register a
 * CancelAction for the inner subscription as the emitter's cancellable.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.torsalix.bbinstant.core.machine.impl.SingleEmitterConsumer;
import com.google.gson.JsonObject;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class LazyPayOnSubscribe implements SingleOnSubscribe {
    public final int type;
    public final LazyPayRepository repository;

    public LazyPayOnSubscribe(LazyPayRepository repository, int type) {
        this.type = type;
        this.repository = repository;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (type) {
            case 0: {
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                // Walks the stored user chain at subscribe time. If any link is null, the
                // exception is thrown inside subscribe, and Single.create delivers it through
                // onError.
                String clientId = PreferenceStore.getInstance().getUser().getUser().getClientId();
                JsonObject body = new JsonObject();
                body.addProperty("clientID", clientId);
                Disposable disposable = repository.lazyPayService.requestOtp("kwik24/v2/payment/lazypay", authorization, body)
                        .subscribe(new SingleEmitterConsumer(emitter, 23), new SingleEmitterConsumer(emitter, 24));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
            default: {
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository.lazyPayService.isEligible("kwik24/v2/payment/eligibility", authorization)
                        .subscribe(new SingleEmitterConsumer(emitter, 25), new SingleEmitterConsumer(emitter, 26));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
        }
    }


}
