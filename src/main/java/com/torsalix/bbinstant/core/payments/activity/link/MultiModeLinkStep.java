/*
 * Links one of two provider kinds, chosen by mode. Mode 0 uses an EmployerMethod held in
 * sessionSource. Any other mode uses a PaytmRepository held in dataSource. In mode 0,
 * submitContact splits the input in two and sends the OTP through the employer repository, and
 * submitOtp verifies through MultiTaskHandler and ResponseConsumer. In the other modes,
 * requestPaytmOtp asks for an OTP and OtpResultHandler stores the returned session id in
 * sessionSource for submitOtp to use. The two Object fields change meaning with mode, so they must
 * hold the matching types before any call.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import android.view.View;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.payments.entity.Employer;
import com.torsalix.bbinstant.core.payments.newiml.EmployerMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.repository.EmployerRepository;
import com.torsalix.bbinstant.core.payments.repository.PaymentRequestSubscriber;
import com.torsalix.bbinstant.core.payments.repository.PaytmRepository;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class MultiModeLinkStep extends LinkStepBase {
    public final int mode;
    /**
     * Mode 0: the EmployerMethod, cast at each use. Other modes: the session id string from the
     * last OTP request, which is null before that request succeeds and after it fails.
     */
    public Object sessionSource;
    /**
     * Mode 0: first the caller's value, then the split contact input that submitContact saves for
     * resendOtp. Other modes: the PaytmRepository, which must be set before requestPaytmOtp or
     * submitOtp runs.
     */
    public Object dataSource;

    public MultiModeLinkStep(ActivityStarter host, PaymentType session, int mode) {
        super(host, session);
        this.mode = mode;
    }

    @Override
    public void submitContact(String data) {
        switch (mode) {
            case 0: {
                // Mode 0 expects two lines. For input "abc\nxyz", contact becomes "abc" and
                // sendOtpToContact("xyz", "abc") runs. Input without a newline throws
                // ArrayIndexOutOfBoundsException. The array is kept in dataSource so that
                // resendOtp can resend.
                String[] employerSession = data.split("\n");
                dataSource = employerSession;
                contact = employerSession[0];

                sendOtpToContact(employerSession[1], contact);
                break;
            }
            default: {
                // Other modes keep the whole input as contact and pass it to requestPaytmOtp.
                this.contact = data;
                requestPaytmOtp(data);
                break;
            }
        }
    }

    @Override
    public void submitOtp(String s) {
        switch (mode) {
            case 0: {
                ((LinkPaymentActivity) host).setScreenState(3);
                // Casting sessionSource throws ClassCastException unless it holds an
                // EmployerMethod.
                EmployerRepository repository = ((EmployerMethod) sessionSource).employerRepository;
                Disposable d = Single.create(new MultiTaskHandler(5, repository, s)).compose(new SingleSchedulerTransformer(1))
                        .subscribe(new ResponseConsumer(this, 2), new ResponseConsumer(this, 3));
                disposables.add(d);
                break;
            }
            default: {
                // With no session id from a successful OTP request, the code is dropped and the
                // screen state stays as it is.
                if (sessionSource != null) {
                    ((LinkPaymentActivity) host).setScreenState(3);
                    // In these modes OtpResultHandler mode 0 sets sessionSource to the session id
                    // returned by requestPaytmOtp.
                    String sessionId = (String) sessionSource;
                    PaytmRepository repository = (PaytmRepository) dataSource;
                    Disposable d = Single.create(new PaymentRequestSubscriber(repository, sessionId, s, 2)).compose(new SingleSchedulerTransformer(1))
                            .subscribe(new OtpResultHandler(this, 2), new OtpResultHandler(this, 3));
                    disposables.add(d);
                }
                break;
            }
        }
    }

    @Override
    public void resendOtp(String s) {
        switch (mode) {
            case 0: {
                // This resends with the pair saved by submitContact, so submitContact must have run
                // first in mode 0.
                String[] employerSession = (String[]) dataSource;
                sendOtpToContact(employerSession[1], employerSession[0]);
                break;
            }
            default: {
                // Outside mode 0 the OTP is resent to the number passed in, not to the stored
                // contact.
                requestPaytmOtp(s);
                break;
            }
        }
    }

    @Override
    public int getStepIndex(int step) {
        switch (mode) {
            case 0: {
                // There is no break, so in mode 0 any step other than 0 falls through to the base
                // mapping. Step 1 still gives 1, and step 5 gives -1.
                if (step == 0) return 2;
            }
            default: {
                return super.getStepIndex(step);
            }
        }
    }

    @Override
    public void dispose() {
        // Both branches clean up the same way, so mode does not affect dispose.
        switch (mode) {
            case 0:{
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.dispose();
                }
                break;
            }
            default:{
                if (disposables != null && !disposables.isDisposed()) {
                    disposables.dispose();
                }
                break;
            }
        }
    }


    @Override
    public void showNumberStep(View v) {
        switch (mode) {
            case 0: {
                super.showNumberStep(v);
                break;
            }
            default: {
                super.showNumberStep(v);
                break;
            }
        }

    }

    @Override
    public void showEmailStep(View v) {
        switch (mode) {
            case 0: {
                super.showEmailStep(v);
                ((LinkPaymentActivity) host).setScreenState(3);
                // An employer already cached on the EmployerMethod is reused without a request,
                // and otherwise MultiTaskHandler2 loads it. In both cases ResponseConsumer modes 4
                // and 5 get the outcome.
                EmployerMethod source = (EmployerMethod) sessionSource;
                Single<Employer> single;
                if (source.employer != null) {
                    single = Single.just(source.employer);
                } else {
                    single = Single.create((SingleOnSubscribe) new MultiTaskHandler2(source, 10));
                }
                Disposable d = single.compose(new SingleSchedulerTransformer(1))
                        .subscribe(new ResponseConsumer(this, 4), new ResponseConsumer(this, 5));
                disposables.add(d);
                break;
            }
            default: {
                super.showEmailStep(v);
                break;
            }
        }
    }

    @Override
    public String getSentMessage() {
        switch (mode) {
            case 0: {
                // Mode 0 uses the email wording on the OTP page, and the other modes keep the
                // mobile-number text.
                return ((LinkPaymentActivity) this.host).getResources()
                        .getString(R.string.an_otp_has_been_sent_to_your_email_address_to_link_your_wallet);
            }
            default: {
                return super.getSentMessage();
            }
        }
    }

    /**
     * The first argument is the second line of the mode 0 input and the second argument is the
     * first line. They reach PaymentRequestSubscriber in that order, with mode 0.
     */
    public void sendOtpToContact(String mobile, String employerId) {
        ((LinkPaymentActivity) host).setScreenState(3);
        EmployerRepository repository = ((EmployerMethod) sessionSource).employerRepository;
        Disposable d = Single.create(new PaymentRequestSubscriber(repository, mobile, employerId, 0)).compose(new SingleSchedulerTransformer(1))
                .subscribe(new ResponseConsumer(this, 0), new ResponseConsumer(this, 1));
        disposables.add(d);
    }

    /**
     * Called by submitContact and resendOtp outside mode 0. Through OtpResultHandler, a success
     * replaces sessionSource and a failure clears it.
     */
    public void requestPaytmOtp(String phoneNumber) {
        ((LinkPaymentActivity) host).setScreenState(3);
        PaytmRepository repository = (PaytmRepository) dataSource;
        Disposable d = Single.create(new MultiTaskHandler(7, repository, phoneNumber)).compose(new SingleSchedulerTransformer(1))
                .subscribe(new OtpResultHandler(this, 0), new OtpResultHandler(this, 1));
        disposables.add(d);
    }
}
