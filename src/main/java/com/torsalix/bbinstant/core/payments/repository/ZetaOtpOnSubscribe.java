/*
 * Drives the Zeta wallet OTP steps as an RxJava Single source, chosen by type when subscribed. The
 * same string is the OTP for type 0 and the phone number for any other type. Both read the bearer
 * token at subscribe time. Both route results through paired ResponseConsumer handlers and
 * register the inner subscription's CancelAction as the emitter's cancellable.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.google.gson.JsonObject;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class ZetaOtpOnSubscribe implements SingleOnSubscribe {
    public final int type;
    public final ZetaRepository repository;
    public final String phoneOrOtp;

    public ZetaOtpOnSubscribe(ZetaRepository zetaRepository, String phoneOrOtp, int type) {
        this.type = type;
        this.repository = zetaRepository;
        this.phoneOrOtp = phoneOrOtp;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (type) {
            case 0: {
                // The OTP goes into the query string as given, so "123456" gives
                // activate?otp=123456.
                String url = "kwik24/v2/payment/zeta/activate?otp=" + phoneOrOtp;
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable disposable = repository.zetaService.verifyOtp(url, authorization)
                        .subscribe(new ResponseConsumer(emitter, 15), new ResponseConsumer(emitter, 16));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
            default: {
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                JsonObject body = new JsonObject();
                body.addProperty("mobileNumber", phoneOrOtp);
                // The email member is always sent as an empty string next to the mobile number.
                body.addProperty("email", "");
                Disposable disposable = repository.zetaService.requestOtp("kwik24/v2/payment/zeta", authorization, body)
                        .subscribe(new ResponseConsumer(emitter, 17), new ResponseConsumer(emitter, 18));
                emitter.setCancellable(new CancelAction(disposable, 3));
                break;
            }
        }
    }

}
