/*
 * Callback that Plower.track calls for every event to build its AppContext.
 */
package com.torsalix.bbinstant.labs.plower;

import androidx.annotation.Keep;

@Keep
public interface ContextHelper {
    AppContext prepare();
}
