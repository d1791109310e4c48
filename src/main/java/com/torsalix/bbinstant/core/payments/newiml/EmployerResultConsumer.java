/*
 * Passes the outcome of an employer request on to a SingleEmitter and keeps the result on an
 * EmployerMethod. With index 0 the message is treated as an Employer: it is stored in
 * owner.employer and emitted as success. With any other index the message is treated as a
 * Throwable: owner.employer is cleared and the error is emitted. Each instance handles one
 * outcome, fixed by its index.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.entity.Employer;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

public final class EmployerResultConsumer implements Consumer {

    // 0: success, otherwise error
    public final int index;
    public final EmployerMethod owner;
    public final SingleEmitter emitter;

    // -------------------------------------------------------------------------------------------------------------- //
    // Initializer
    // -------------------------------------------------------------------------------------------------------------- //

    public EmployerResultConsumer(EmployerMethod owner, SingleEmitter emitter, int index) {
        this.index = index;
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object _msg) {

        // The index must match what arrives, because a mismatched pairing throws
        // ClassCastException in the cast below.
        switch (index) {
            case 0: {
                // The owner is updated even when the emitter is already disposed; only the
                // emission is skipped.
                Employer employer = (Employer) _msg;

                // Save employer
                owner.employer = employer;

                // Emit
                if (!emitter.isDisposed()) emitter.onSuccess(employer);
                break;
            }
            default: {
                Throwable error = (Throwable) _msg;
                // Reset state anyway
                owner.employer = null;

                // Emit
                if (!emitter.isDisposed()) emitter.onError(error);
                break;
            }
        }
    }
}
