/*
 * Simpl payment handler. It keeps the inherited pay checks, sets up the Simpl fingerprint SDK, and
 * meets BalanceSource by wrapping a request through simplRepository in a Single mapped by
 * MachineResultMapper.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import android.content.Context;

import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.machine.impl.MachineResultMapper;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;
import com.torsalix.bbinstant.core.payments.repository.SimplRepository;
import com.lansaro.android.fingerprint.SimplFingerprint;

import io.reactivex.Single;

public final class SimplMethod extends PaymentMethod implements BalanceSource {

    public SimplMethod(PaymentBalance paymentState) {
        super(paymentState);
    }

    /**
     * Called from the PaymentManager constructor. It reads the stored user's phone number and
     * email, so a user must be stored, and the generated fingerprint goes to a PushTokenListener
     * built on the application context.
     */
    public static void initFingerprint(Context context) {
        Context applicationContext = context.getApplicationContext();
        SimplFingerprint.init(context, PreferenceStore.getInstance().getUser().getUser().getPhoneNo(), PreferenceStore.getInstance().getUser().getUser().getEmail());
        SimplFingerprint.getInstance().generateFingerprint(new PushTokenListener(applicationContext));
    }


    @Override
    public final void pay(double amount, CheckoutCallback callback) {
        // Behaves exactly as PaymentMethod.pay.
        super.pay(amount, callback);
    }

    public SimplRepository simplRepository;

    @Override
    public final Single fetchBalance() {
        // The request runs on subscription and uses simplRepository, which PaymentManager sets after
        // construction.
        return Single.create(new MultiTaskHandler2(simplRepository, 13))
                .map(new MachineResultMapper(this, 5));

    }
}
