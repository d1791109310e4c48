/*
 * Routes callbacks from RxJava subscriptions into one SingleEmitter, with resultCode selecting how
 * the received object is read. Success codes turn a connection state, socket command, offer, HTTP
 * response or parsed body into a success value. The error codes forward a Throwable as onError.
 * Every branch checks isDisposed first, so nothing is emitted after the subscriber has gone.
 * accept casts obj to the type its code expects, so passing the wrong object for a code throws
 * ClassCastException.
 */
package com.torsalix.bbinstant.core.machine.impl;

import android.util.Pair;

import com.torsalix.bbinstant.core.io.events.ConnectionState;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.ClosedCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.OpenCommand;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.entity.Employer;
import com.torsalix.bbinstant.core.payments.entity.SimplResponse;
import com.torsalix.bbinstant.core.payments.exceptions.BalanceSyncException;
import com.torsalix.bbinstant.core.payments.model.DortarixPayload;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Response;

public final class SingleEmitterConsumer implements Consumer {
    // Selects which callback variant this consumer acts as
    public final int resultCode;
    /**
     * A Single takes only its first terminal signal, so later accepts on the same emitter do not
     * change the result.
     */
    public final SingleEmitter emitter;

    public SingleEmitterConsumer(SingleEmitter emitter, int resultCode) {
        this.resultCode = resultCode;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object obj) {
        switch (resultCode) {
            case 0:
                // Only a connected state resolves the Single. Disconnected states are ignored, so
                // the Single stays pending until a connected state arrives.
                ConnectionState connectionState = (ConnectionState) obj;
                if (!emitter.isDisposed() && connectionState.isConnected()) {
                    emitter.onSuccess(true);
                    return;
                } else {
                    return;
                }
            case 1:
                // Codes 1, 3, 4, 6, 7, 8, 10, 12, 14, 16, 18, 20, 22, 24 and 28 all forward the
                // received Throwable unchanged; code 26 is the only error code that replaces it.
                Throwable th = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th);
                    return;
                } else {
                    return;
                }
            case 2:
                BasicCommand message = (BasicCommand) obj;
                // Only an OpenCommand, ClosedCommand or InvoiceCommand counts as a reply. Other
                // commands are skipped, and the Single keeps waiting.
                if (!emitter.isDisposed() && ((message instanceof OpenCommand) || (message instanceof ClosedCommand) || (message instanceof InvoiceCommand))) {
                    emitter.onSuccess(true);
                    return;
                } else {
                    return;
                }
            case 3:
                Throwable th2 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th2);
                    return;
                } else {
                    return;
                }
            case 4:
                Throwable th3 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th3);
                    return;
                } else {
                    return;
                }
            case 5:
                OfferData offerData = (OfferData) obj;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(offerData);
                    return;
                } else {
                    return;
                }
            case 6:
                Throwable th4 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th4);
                    return;
                } else {
                    return;
                }
            case 7:
                Throwable th5 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th5);
                    return;
                } else {
                    return;
                }
            case 8:
                Throwable th6 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th6);
                    return;
                } else {
                    return;
                }
            case 9:
                // Codes 9 and 11 pass the whole Retrofit Response on, successful or not, and leave
                // status checks to the subscriber.
                Response response = (Response) obj;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(response);
                    return;
                } else {
                    return;
                }
            case 10:
                Throwable th7 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th7);
                    return;
                } else {
                    return;
                }
            case 11:
                Response response2 = (Response) obj;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(response2);
                    return;
                } else {
                    return;
                }
            case 12:
                Throwable th8 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th8);
                    return;
                } else {
                    return;
                }
            case 13:
                SingleEmitter singleEmitter = emitter;
                // The Employer is built from the list before the disposal check, so it is created
                // even when nothing receives it.
                Employer employer = new Employer((List) obj);
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(employer);
                    return;
                } else {
                    return;
                }
            case 14:
                Throwable th9 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th9);
                    return;
                } else {
                    return;
                }
            case 15:
                SingleEmitter singleEmitter2 = emitter;
                // Codes 15, 19 and 21 and the default branch reduce the response to isSuccessful,
                // which is true for HTTP 2xx. A failed status becomes a false success, not an
                // error.
                boolean isSuccessful = ((Response) obj).isSuccessful();
                if (!singleEmitter2.isDisposed()) {
                    singleEmitter2.onSuccess(isSuccessful);
                    return;
                } else {
                    return;
                }
            case 16:
                Throwable th10 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th10);
                    return;
                } else {
                    return;
                }
            case 17:
                // The body string is converted to a DortarixPayload. If the result is null an error
                // carrying the response's HTTP message is emitted.
                DortarixPayload fromJSONString = new Gson().fromJson((String) ((Response) obj).body(), DortarixPayload.class);
                // Each branch checks isDisposed separately, so a disposed emitter drops both the
                // payload and the error without a signal.
                if (fromJSONString != null && !emitter.isDisposed()) {
                    emitter.onSuccess(fromJSONString);
                    return;
                } else if (fromJSONString == null && !emitter.isDisposed()) {
                    emitter.onError(new Throwable(((Response) obj).message()));
                    return;
                } else {
                    return;
                }
            case 18:
                Throwable th11 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th11);
                    return;
                } else {
                    return;
                }
            case 19:
                SingleEmitter singleEmitter3 = emitter;
                boolean isSuccessful2 = ((Response) obj).isSuccessful();
                if (!singleEmitter3.isDisposed()) {
                    singleEmitter3.onSuccess(isSuccessful2);
                    return;
                } else {
                    return;
                }
            case 20:
                Throwable th12 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th12);
                    return;
                } else {
                    return;
                }
            case 21:
                SingleEmitter singleEmitter4 = emitter;
                boolean isSuccessful3 = ((Response) obj).isSuccessful();
                if (!singleEmitter4.isDisposed()) {
                    singleEmitter4.onSuccess(isSuccessful3);
                    return;
                } else {
                    return;
                }
            case 22:
                Throwable th13 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th13);
                    return;
                } else {
                    return;
                }
            case 23:
                SingleEmitter singleEmitter5 = emitter;
                // The comparison ignores case, so "success" or "Success" yields true. Any other
                // body, including null, yields false rather than an error.
                if ("SUCCESS".equalsIgnoreCase((String) ((Response) obj).body())) {
                    if (!singleEmitter5.isDisposed()) {
                        singleEmitter5.onSuccess(true);
                        return;
                    } else {
                        return;
                    }
                } else if (!singleEmitter5.isDisposed()) {
                    singleEmitter5.onSuccess(false);
                    return;
                } else {
                    return;
                }
            case 24:
                Throwable th14 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th14);
                    return;
                } else {
                    return;
                }
            case 25:
                Response response3 = (Response) obj;
                // An unsuccessful response emits a LAZYPAY BalanceSyncException.
                if (response3.isSuccessful()) {
                    new JsonParser();
                    // A body that is not a JSON object throws from parseString or getAsJsonObject
                    // inside accept instead of reaching onError.
                    JsonObject jsonObject = JsonParser.parseString((String) response3.body()).getAsJsonObject();
                    // A body without "isEligible" becomes a LAZYPAY BalanceSyncException. That
                    // error is raised only while the emitter is not disposed.
                    if (!jsonObject.has("isEligible")) {
                        SingleEmitter singleEmitter6 = emitter;
                        if (!singleEmitter6.isDisposed()) {
                            singleEmitter6.onError(new BalanceSyncException(PaymentType.LAZYPAY));
                        }
                        return;
                    } else if (!emitter.isDisposed()) {
                        // For example, a body of {"isEligible":false} emits Pair(LAZYPAY, false).
                        emitter.onSuccess(new Pair(PaymentType.LAZYPAY, jsonObject.get("isEligible").getAsBoolean()));
                        return;
                    } else {
                        return;
                    }
                } else if (!emitter.isDisposed()) {
                    // An HTTP error status gives the same exception type as a missing flag, so the
                    // subscriber cannot tell the two apart by type.
                    emitter.onError(new BalanceSyncException(PaymentType.LAZYPAY));
                    return;
                } else {
                    return;
                }
            case 26:
                Throwable th15 = (Throwable) obj;
                // The incoming throwable is discarded and replaced by a LAZYPAY
                // BalanceSyncException, emitted only while the emitter is not disposed.
                BalanceSyncException balanceSyncException = new BalanceSyncException(PaymentType.LAZYPAY);
                if (!emitter.isDisposed()) {
                    emitter.onError(balanceSyncException);
                }
                return;
            case 27:
                Response response4 = (Response) obj;
                if (!emitter.isDisposed()) {
                    // Unlike most codes, here the disposal check wraps both outcomes. A successful
                    // response with a body becomes a SimplResponse, while an error status or null
                    // body becomes a Throwable carrying the HTTP message.
                    if (response4.isSuccessful() && response4.body() != null) {
                        // The body is cast to SimplResponse, so the call's converter must produce
                        // that type.
                        emitter.onSuccess((SimplResponse) response4.body());
                        return;
                    } else {
                        emitter.onError(new Throwable(response4.message()));
                        return;
                    }
                } else {
                    return;
                }
            case 28:
                Throwable th16 = (Throwable) obj;
                if (!emitter.isDisposed()) {
                    emitter.onError(th16);
                    return;
                } else {
                    return;
                }
            default:
                // Reached by code 29 and by every other code without a case, including negative
                // ones.
                Response response5 = (Response) obj;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(response5.isSuccessful());
                    return;
                }
                return;
        }
    }
}
