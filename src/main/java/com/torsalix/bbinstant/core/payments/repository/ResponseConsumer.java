/*
 * Adapts Retrofit call outcomes to a SingleEmitter. The integer type fixed at construction decides
 * how accept treats its argument. Depending on the type, that argument is a Throwable, a Retrofit
 * Response, a ResponseBody or a ZetaResponseData, so each instance must be passed as the callback
 * for the matching kind of value or the cast fails. Callers pair a success type with an error
 * type, such as 15 with 16, and the error types forward the Throwable unchanged. Every emission
 * checks isDisposed first. The create emitter marks itself disposed after its first emission, so
 * later emissions in the same case are skipped.
 */
package com.torsalix.bbinstant.core.payments.repository;

import android.text.TextUtils;

import com.torsalix.bbinstant.core.payments.entity.ZetaResponseData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class ResponseConsumer implements Consumer {
    public final int type;
    public final SingleEmitter emitter;

    public ResponseConsumer(SingleEmitter emitter, int type) {
        this.type = type;
        this.emitter = emitter;
    }

    @Override
    public void accept(Object throwable) {
        switch (type) {
            case 0:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            // Emits whether the status was 2xx, so a non-2xx reply succeeds with false instead of
            // failing.
            case 1:
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(((Response) throwable).isSuccessful());
                }
                break;
            case 2:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            // A 2xx reply succeeds with true. Any other status fails with a Throwable whose
            // message is the HTTP status message.
            case 3:
                if (!emitter.isDisposed()) {
                    Response response3 = ((Response) throwable);
                    if (response3.isSuccessful()) {
                        emitter.onSuccess(response3.isSuccessful());
                    } else {
                        emitter.onError(new Throwable(response3.message()));
                    }
                }
                break;
            case 4:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            // Requires both a 2xx status and a non-null body. The body is cast to JsonObject, so
            // the call must return one.
            case 5:
                if (!emitter.isDisposed()) {
                    Response response5 = ((Response) throwable);
                    if (response5.isSuccessful() && response5.body() != null) {
                        emitter.onSuccess((JsonObject) response5.body());
                    } else {
                        emitter.onError(new Throwable(response5.message()));
                    }
                }
                break;
            case 6:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            case 7:
                // The argument is cast before the disposal check. A 2xx reply emits its body as a
                // JsonObject, and any other status fails with the status message.
                Response response7 = ((Response) throwable);
                if (!emitter.isDisposed()) {
                    if (response7.isSuccessful()) {
                        emitter.onSuccess((JsonObject) response7.body());
                    } else {
                        emitter.onError(new Throwable(response7.message()));
                    }
                }
                break;
            case 8:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            case 9:
                // Emits the location header of a 2xx reply when it is non-empty. That emission
                // disposes the emitter, so the error below is skipped. A non-2xx reply or a
                // missing or empty header falls through to a plain Exception.
                Response response = ((Response) throwable);
                if (response.isSuccessful()) {
                    final String location = response.headers().get("location");
                    if (!emitter.isDisposed() && !TextUtils.isEmpty(location)) {
                        emitter.onSuccess(location);
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception());
                }
                break;
            case 10:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            case 11:
                // Reads a String body as JSON and emits its clientId member, and the return ends
                // the case after success. A null response, an empty body, or a missing or empty
                // clientId gives a plain Exception. A parse failure or a non-object body is
                // forwarded as the caught exception.
                final Response clientIdResponse = ((Response) throwable);
                try {
                    if (clientIdResponse != null && !TextUtils.isEmpty((CharSequence) clientIdResponse.body())) {
                        JsonParser parser = new JsonParser();
                        final JsonObject BODY = parser.parse((String) clientIdResponse.body()).getAsJsonObject();
                        if (BODY.has("clientId")) {
                            final String clientId = BODY.get("clientId").getAsString();
                            if (!TextUtils.isEmpty(clientId) && !emitter.isDisposed()) {
                                emitter.onSuccess(clientId);
                                return;
                            }
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception());
                    }
                } catch (Exception ex) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(ex);
                    }
                }
                break;
            case 12:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            case 13:
                // Parses the raw body and emits TRUE when its status member equals "success"
                // ignoring case, and FALSE otherwise. A missing status member throws
                // NullPointerException, which is caught and forwarded like an unreadable body.
                final ResponseBody body = (ResponseBody) throwable;
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement root = parser.parse(body.string());
                    if ("success".equalsIgnoreCase(root.getAsJsonObject().get("status").getAsString())) {
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(Boolean.TRUE);
                        }
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(Boolean.FALSE);
                        }

                    }
                } catch (Exception exp) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(exp);
                    }
                }
                break;
            case 14:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            case 15:
                if (!emitter.isDisposed()) {
                    // Same as type 1: the result is whether the status was 2xx.
                    emitter.onSuccess(((Response) throwable).isSuccessful());
                }
                break;
            case 16:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            case 17:
                // Passes the already converted ZetaResponseData straight through as the result.
                ZetaResponseData data = (ZetaResponseData) throwable;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(data);
                } else if (!emitter.isDisposed()) {
                    emitter.onSuccess(data);
                }
                break;
            case 18:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            case 19:
                // Emits "redirectUserTo" from a 2xx JSON string body. A parse exception here
                // becomes an error.
                Response res = ((Response) throwable);
                try {
                    if (res.isSuccessful()) {
                        JsonParser parser = new JsonParser();

                        final JsonObject modelBasic = parser.parse((String) res.body()).getAsJsonObject();
                        if (modelBasic.has("redirectUserTo") && !emitter.isDisposed()) {
                            emitter.onSuccess(modelBasic.get("redirectUserTo").getAsString());
                        }
                    }
                } catch (Exception ex) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(ex);
                    }
                }
                // Every path reaches this check. It only fires when nothing was emitted above, for
                // example on a non-2xx reply or a body without redirectUserTo.
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception());
                }
                break;
            case 20:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            case 21:
                // A 2xx reply emits TRUE, and the check below is then skipped. Any other status
                // fails with a plain Exception.
                if (((Response) throwable).isSuccessful() && !emitter.isDisposed()) {
                    emitter.onSuccess(Boolean.TRUE);
                }
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception());
                }
                break;
            case 22:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;
            case 23:
                if (!emitter.isDisposed()) {
                    // Same as type 1: the 2xx flag is the result.
                    emitter.onSuccess(((Response) throwable).isSuccessful());
                }
                break;
            // Covers every other type, including 24, by forwarding the Throwable.
            default:
                if (!emitter.isDisposed()) {
                    emitter.onError((Throwable) throwable);
                }
                break;

        }
    }

}
