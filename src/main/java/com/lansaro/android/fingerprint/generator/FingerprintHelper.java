/*
 * Empty class whose only content is a lint suppression for missing-permission warnings.
 */
package com.lansaro.android.fingerprint.generator;

import android.annotation.SuppressLint;

@SuppressLint({"MissingPermission"})
public class FingerprintHelper {
}
