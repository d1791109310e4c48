/*
 * Requests a Zeta Sodexo debit payload for an amount and emits the redirect target taken from the
 * reply. The amount goes into the body as a JSON number. The bearer token is read at subscribe
 * time, and the inner subscription's CancelAction is set as the emitter's cancellable.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class ZetaSodexoDebitOnSubscribe implements SingleOnSubscribe {
    public final ZetaSodexoRepository repository;
    public final double amount;

    public ZetaSodexoDebitOnSubscribe(ZetaSodexoRepository zetaSodexoRepository, double amount) {
        this.repository = zetaSodexoRepository;
        this.amount = amount;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        JsonObject body = new JsonObject();
        body.add("amount", new JsonPrimitive(amount));
        String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        Disposable disposable = repository.zetaSodexoService.getDebitPayload("kwik24/v2/payment/zetasodexo/debit", authorization, body)
                .subscribe(new ResponseConsumer(emitter, 19), new ResponseConsumer(emitter, 20));
        emitter.setCancellable(new CancelAction(disposable, 3));
    }
}
