/*
 * Stand-in for the Amazon Pay SDK (proprietary, not served): only the members that the SDK's
 * instrumentation in the repo (com.amazon.android.apay.commonlibrary.instrumentationlib) uses.
 */
package com.amazon.android.apay.commonlibrary.instrumentationlib.constants;

import java.util.Collections;
import java.util.Map;

/** Amazon's event-encryption keys by client id: this build has none, so no event is encrypted or sent. */
public final class PublicKeys {
    public static final Map<String, String> keysByClientId = Collections.emptyMap();
}
