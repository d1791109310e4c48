/*
 * Declares the generator contract: flags can be set either by mode or by string names, and results
 * reach the caller through a listener instead of a return value.
 */
package com.lansaro.android.fingerprint.generator;

import com.lansaro.android.fingerprint.FlagMode;
import com.lansaro.android.fingerprint.SimplFingerprintListener;

import java.util.HashMap;

public interface FingerprintGenerator {
    void addFlags(FlagMode flagMode);

    void addFlags(String... flags);

    void generateFingerprint(SimplFingerprintListener listener);

    /**
     * This variant takes a raw HashMap of extra parameters; its key and value types are not
     * constrained here.
     */
    void generateFingerprint(SimplFingerprintListener listener, HashMap params);

    void generateTransactionFingerprint(SimplFingerprintListener listener);
}
