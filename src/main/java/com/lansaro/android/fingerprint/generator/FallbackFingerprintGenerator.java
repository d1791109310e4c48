/*
 * A generator that never collects anything: every generate call sends the same fixed error text to
 * the listener, and every flag change is ignored.
 */
package com.lansaro.android.fingerprint.generator;

import com.lansaro.android.fingerprint.FlagMode;
import com.lansaro.android.fingerprint.SimplFingerprintListener;

import java.util.HashMap;

public final class FallbackFingerprintGenerator implements FingerprintGenerator {
    @Override
    public final void generateFingerprint(SimplFingerprintListener listener) {
        // A null listener is tolerated, and the call then does nothing; the same guard appears in
        // each generate method.
        if (listener != null) {
            listener.fingerprintData("something went wrong");
        }
    }

    @Override
    public final void generateFingerprint(SimplFingerprintListener listener, HashMap customParams) {
        if (listener != null) {
            listener.fingerprintData("something went wrong");
        }
    }

    @Override
    public final void generateTransactionFingerprint(SimplFingerprintListener listener) {
        if (listener != null) {
            listener.fingerprintData("something went wrong");
        }
    }

    /**
     * Holds no state, so flag modes and flag names are accepted and dropped.
     */
    @Override
    public final void addFlags(FlagMode flagMode) {
    }

    @Override
    public final void addFlags(String... items) {
    }
}
