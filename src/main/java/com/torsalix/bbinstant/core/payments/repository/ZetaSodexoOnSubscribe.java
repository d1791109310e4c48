/*
 * Handles three Zeta Sodexo steps keyed by type, each using the bearer token read at subscribe
 * time. Type 0 acknowledges a transaction by id, and type 1 verifies an OTP; each goes through a
 * ResponseConsumer pair and registers a CancelAction as the emitter's cancellable. Any other type
 * registers the mobile number. It does that with a blocking call on the subscribing thread and
 * emits the parsed JSON payload itself, with no cancellable set.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public final class ZetaSodexoOnSubscribe implements SingleOnSubscribe {
    public final int type;
    public final ZetaSodexoRepository repository;
    public final String input;

    public ZetaSodexoOnSubscribe(ZetaSodexoRepository zetaSodexoRepository, String input, int type) {
        this.type = type;
        this.repository = zetaSodexoRepository;
        this.input = input;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (type) {
            case 0: {
                // The transaction id goes into the query string as given.
                String url = "kwik24/v2/payment/zetasodexo/debit?transactionid=" + input;
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository.zetaSodexoService.ackTransaction(url, authorization)
                        .subscribe(new ResponseConsumer(emitter, 21), new ResponseConsumer(emitter, 22));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
            case 1: {
                String url = "kwik24/v2/payment/zetasodexo/activate?otp=" + input;
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository.zetaSodexoService.verifyOtp(url, authorization)
                        .subscribe(new ResponseConsumer(emitter, 23), new ResponseConsumer(emitter, 24));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
            default: {
                JsonObject body = new JsonObject();
                body.addProperty("mobileNumber", input);
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                // Fetched synchronously; the registration payload is emitted as parsed JSON
                Response<String> response = (Response) repository.zetaSodexoService.getPayloadForRegistration("kwik24/v2/payment/zetasodexo",
                        authorization, body).blockingGet();
                // blockingGet rethrows a failed call, and a non-object body makes getAsJsonObject
                // throw. Either exception leaves subscribe and reaches the downstream through
                // onError. A non-2xx reply instead gives a plain Exception with no message.
                if (response.isSuccessful()) {
                    JsonParser parser = new JsonParser();
                    JsonObject payload = parser.parse(response.body()).getAsJsonObject();
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(payload);
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Exception());
                }
                break;
            }
        }
    }
}
