/*
 * Single-method interface whose produce() returns an untyped Object; FingerprintInitializer
 * implements it and returns null.
 */
package com.lansaro.android.fingerprint.generator;

public interface Producer {
    Object produce();
}
