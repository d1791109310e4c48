package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.google.gson.JsonObject;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * Reports the outcome of a bbinstant wallet top-up made through the Dortarix SDK back to the
 * server (KwikWalletPresenter.checkPaymentStatus, type 1): PUT on the add-money resource with the
 * order id and the SDK's status. The Single succeeds with true for a 2xx reply and false
 * otherwise.
 */
public final class RepositorySingleSource implements SingleOnSubscribe {
    public final int type;
    public final Kwik24Repository repository;
    public final String orderId;
    public final String status;

    public RepositorySingleSource(Kwik24Repository repository, String orderId, String status, int type) {
        this.type = type;
        this.repository = repository;
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        JsonObject body = new JsonObject();
        body.addProperty("order_id", orderId);
        body.addProperty("status", status);
        String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        Disposable disposable = repository.kwik24Service
                .sendAmtTranxStatus("kwik24/v3/payment/kwik24credit/add", authorization, body)
                .subscribe(new ResponseConsumer(emitter, 1), new ResponseConsumer(emitter, 0));
        // Runs when the outer Single is disposed.
        emitter.setCancellable(new CancelAction(disposable, 3));
    }
}
