/*
 * Registers an Amazon Pay link by posting the five authorization values as a JSON body under the
 * current bearer token. The call's outcome reaches the emitter through a pair of ResponseConsumer
 * handlers. Its inner subscription is registered as the emitter's cancellable, so disposing the
 * outer Single invokes the CancelAction.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.google.gson.JsonObject;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class AmazonPayRegisterOnSubscribe implements SingleOnSubscribe {
            public final PaymentRepository repository;
            public final String authCode;
            public final String codeVerifier;
            public final String redirectUri;
            public final String lwaClientId;
            public final String paymentMetadata;

            public AmazonPayRegisterOnSubscribe(PaymentRepository repository, String authCode, String codeVerifier, String redirectUri, String lwaClientId, String paymentMetadata) {
                this.repository = repository;
                this.authCode = authCode;
                this.codeVerifier = codeVerifier;
                this.redirectUri = redirectUri;
                this.lwaClientId = lwaClientId;
                this.paymentMetadata = paymentMetadata;
            }

            @Override
            public void subscribe(SingleEmitter emitter) {
                JsonObject body = new JsonObject();
                // Gson's addProperty turns a null string into a JSON null member, so null
                // arguments still appear as keys in the body.
                body.addProperty("authCode", authCode);
                body.addProperty("codeVerifier", codeVerifier);
                body.addProperty("redirectUri", redirectUri);
                body.addProperty("lwaClientId", lwaClientId);
                body.addProperty("paymentMetadata", paymentMetadata);
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository.paymentService.registerAmazonPay(authorization, body)
                        .subscribe(new ResponseConsumer(emitter, 3), new ResponseConsumer(emitter, 4));
                emitter.setCancellable(new CancelAction(disposable, 3));
            }
        }
