package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.torsalix.bbinstant.core.machine.impl.SingleEmitterConsumer;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.google.gson.JsonObject;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * The OTP requests of MultiModeLinkStep. Type 0 asks the server to mail an employer-wallet OTP
 * (repository an EmployerRepository, first an employer id, second the e-mail address) and emits
 * the Retrofit Response. Any other type verifies a Paytm OTP (repository a PaytmRepository, first
 * the session URL from the Location header of the registration, second the OTP) and emits the
 * "clientId" of the reply.
 */
public final class PaymentRequestSubscriber implements SingleOnSubscribe {
    public final int type;
    public final Object repository;
    public final String first;
    public final String second;

    public PaymentRequestSubscriber(Object repository, String first, String second, int type) {
        this.type = type;
        this.repository = repository;
        this.first = first;
        this.second = second;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        switch (type) {
            case 0: {
                EmployerRepository employerRepository = (EmployerRepository) repository;
                // For employer 12 and "ann@example.com" the body is
                // {"email":"ann@example.com","employerId":"12"}.
                JsonObject body = new JsonObject();
                body.addProperty("email", second);
                body.addProperty("employerId", first);
                Disposable disposable = employerRepository.employerService
                        .requestOtp("kwik24/v2/payment/employerwallet", authorization, body)
                        .subscribe(new SingleEmitterConsumer(emitter, 9), new SingleEmitterConsumer(emitter, 10));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
            default: {
                PaytmRepository paytmRepository = (PaytmRepository) repository;
                String url = first + "?otp=" + second;
                Disposable disposable = paytmRepository.paytmService.verifyOtp(url, authorization)
                        .subscribe(new ResponseConsumer(emitter, 11), new ResponseConsumer(emitter, 12));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
        }
    }
}
