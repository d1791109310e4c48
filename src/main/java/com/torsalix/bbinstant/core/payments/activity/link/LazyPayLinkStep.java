/*
 * Links a LazyPay wallet by OTP. Both submitContact and resendOtp call sendOtpRequest, which runs
 * LazyPayOnSubscribe on the schedulers from SingleSchedulerTransformer and passes the value and
 * the error to StepResultHandler modes 0 and 1. submitOtp runs MultiTaskHandler with the code, and
 * modes 2 and 3 take its result. Each request sets screen state 3 first, and each subscription
 * goes into the shared disposables so that dispose can cancel pending work.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import android.view.View;
import android.widget.EditText;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.repository.LazyPayOnSubscribe;
import com.torsalix.bbinstant.core.payments.repository.LazyPayRepository;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * payRepository must be set before submitContact, submitOtp or resendOtp runs, because it is read
 * at each call.
 */
public final class LazyPayLinkStep extends LinkStepBase {
    public LazyPayRepository payRepository;

    public LazyPayLinkStep(ActivityStarter host, PaymentType session) {
        super(host, session);
    }

    @Override
    public void submitContact(String data) {
        // contact is stored before the request so that LinkStepBase.showNumberStep can put it on
        // the OTP page later.
        contact = data;
        sendOtpRequest();
    }

    @Override
    public void submitOtp(String s) {
        ((LinkPaymentActivity) host).setScreenState(3);
        LazyPayRepository repository = payRepository;
        Disposable d = Single.create(new MultiTaskHandler(6, repository, s)).compose(new SingleSchedulerTransformer(1))
                .subscribe(new StepResultHandler(this, 2), new StepResultHandler(this, 3));
        disposables.add(d);
    }

    @Override
    public void resendOtp(String s) {
        // The argument is not used, and sendOtpRequest passes neither it nor contact to
        // LazyPayOnSubscribe.
        sendOtpRequest();
    }

    @Override
    public void dispose() {
        // Once a CompositeDisposable is disposed, it disposes anything added to it later, so
        // requests started after this point deliver no callbacks.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void showOtpStep(View v) {
        super.showOtpStep(v);
        // The phone field is locked and filled from the stored user's profile, so the OTP page
        // shows that number and not what was typed.
        v.findViewById(R.id.et_phone).setEnabled(false);
        ((EditText) v.findViewById(R.id.et_phone)).setText(PreferenceStore.getInstance().getUser().getUser().getPhoneNo());
    }

    public final void sendOtpRequest() {
        ((LinkPaymentActivity) host).setScreenState(3);
        LazyPayRepository repository = payRepository;
        Disposable d = Single.create(new LazyPayOnSubscribe(repository, 0)).compose(new SingleSchedulerTransformer(1))
                .subscribe(new StepResultHandler(this, 0), new StepResultHandler(this, 1));
        disposables.add(d);
    }
}
