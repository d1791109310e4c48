/*
 * Wraps one add-money request as an RxJava Single source and picks one of two backends by type
 * when subscribed. The access token is read at subscribe time, so each subscription uses whatever
 * token is stored at that moment. Each branch subscribes to the service call and sends its result
 * and its error through numbered consumers into the emitter. It then registers a CancelAction
 * holding the inner subscription as the emitter's cancellable, so disposing the outer Single
 * invokes it.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.torsalix.bbinstant.core.machine.impl.SingleEmitterConsumer;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class AddMoneyOnSubscribe implements SingleOnSubscribe {
    public final int type;
    /**
     * Declared as Object and cast in each branch: type 0 needs a Kwik24Repository and any other
     * type needs a PaymentRepository. A mismatch throws ClassCastException inside subscribe, and
     * Single.create reports that through onError.
     */
    public final Object repository;
    public final int amount;

    public AddMoneyOnSubscribe(int amount, int type, Object repository) {
        this.type = type;
        this.repository = repository;
        this.amount = amount;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (type) {
            case 0: {
                Kwik24Repository repository1 = (Kwik24Repository) repository;
                JsonObject body = new JsonObject();
                // This backend gets the amount as a JSON string, so 500 becomes "500". The other
                // branch sends the number itself.
                body.addProperty("amount", Integer.toString(amount));
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository1.kwik24Service.addMoney("kwik24/v3/payment/kwik24credit/add", authorization, body)
                        .subscribe(new SingleEmitterConsumer(emitter, 17), new SingleEmitterConsumer(emitter, 18));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
            default: {
                PaymentRepository repository2 = (PaymentRepository) repository;
                JsonObject body = new JsonObject();
                body.add("amount", new JsonPrimitive(amount));
                body.addProperty("callback_url", "amzn://amazonpay.amazon.in/com.torsalix.bbinstant");
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository2.paymentService.aPayAddMoney(authorization, body)
                        .subscribe(new ResponseConsumer(emitter, 7), new ResponseConsumer(emitter, 8));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
        }
    }
}
