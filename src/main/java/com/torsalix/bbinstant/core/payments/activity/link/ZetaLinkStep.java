package com.torsalix.bbinstant.core.payments.activity.link;

import android.app.Activity;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import android.content.Intent;
import android.view.View;

import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.repository.ZetaOtpOnSubscribe;
import com.torsalix.bbinstant.core.payments.repository.ZetaRepository;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * zetaRepository must be set before requestOtp or submitOtp runs, because it is read at each call.
 */
public final class ZetaLinkStep extends LinkStepBase {
    public ZetaRepository zetaRepository;

     public ZetaLinkStep(ActivityStarter host, PaymentType session) {
        super(host, session);
    }

    @Override
    public void submitContact(String data) {
        contact = data;
        // The number is kept in contact for the OTP page and is also sent as the OTP request.
        requestOtp(data);
    }

    @Override
    public void submitOtp(String s) {
        ((LinkPaymentActivity) host).setScreenState(3);
        ZetaRepository repository = zetaRepository;
        Disposable d = Single.create(new ZetaOtpOnSubscribe(repository, s, 0)).compose(new SingleSchedulerTransformer(1))
                .subscribe(new ZetaResultHandler(this, 2), new ZetaResultHandler(this, 3));
        disposables.add(d);
    }

    @Override
    public void resendOtp(String s) {
        requestOtp(s);
    }

    @Override
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void showOtpStep(View v) {
        super.showOtpStep(v);
    }

    public final void requestOtp(String phone) {
        ((LinkPaymentActivity) host).setScreenState(3);
        ZetaRepository repository = zetaRepository;
        Disposable d = Single.create(new ZetaOtpOnSubscribe(repository, phone, 1)).compose(new SingleSchedulerTransformer(1))
                .subscribe(new ZetaResultHandler(this, 0), new ZetaResultHandler(this, 1));
        disposables.add(d);
    }

    /**
     * Request code 4 matches the one ZetaResultHandler uses to start ZetaActivity. On RESULT_OK,
     * the "q" query parameter of the returned data URI is submitted through submitOtp, so the
     * result must carry a URI. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                submitOtp(data.getData().getQueryParameter("q"));
            } else {
                showVerifyFailure();
            }
        }
    }
}
