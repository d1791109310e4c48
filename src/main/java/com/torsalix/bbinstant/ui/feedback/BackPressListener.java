/*
 * Callback run when BackBtnPressInterceptingEditText consumes a back key release.
 */
package com.torsalix.bbinstant.ui.feedback;

public interface BackPressListener {

    void onBackPress();
}
