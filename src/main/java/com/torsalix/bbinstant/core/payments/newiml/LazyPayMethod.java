/*
 * LazyPay handler that fetches its balance through LazyPayRepository. The request is built as a
 * lazy Single whose result passes through MachineResultMapper. PaymentMethod.isImmediate returns
 * false for instances of this class.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.machine.impl.MachineResultMapper;
import com.torsalix.bbinstant.core.payments.repository.LazyPayOnSubscribe;
import com.torsalix.bbinstant.core.payments.repository.LazyPayRepository;

import io.reactivex.Single;

/**
 * Pay checks are inherited unchanged, and BalanceSource is met by fetchBalance alone.
 */
public final class LazyPayMethod extends PaymentMethod  implements BalanceSource {

    public LazyPayMethod(PaymentBalance paymentState) {
        super(paymentState);
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Repository
    // -------------------------------------------------------------------------------------------------------------- //

    public LazyPayRepository lazyPayRepository;

    // -------------------------------------------------------------------------------------------------------------- //
    // Interface
    // -------------------------------------------------------------------------------------------------------------- //

    @Override
    public final Single fetchBalance() {
        // The request runs on subscription and uses lazyPayRepository, which PaymentManager sets after
        // construction.
        return Single.create(new LazyPayOnSubscribe(lazyPayRepository, 1))
                .map(new MachineResultMapper(this, 3));
    }
}
