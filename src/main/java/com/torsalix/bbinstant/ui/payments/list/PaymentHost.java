/*
 * Host a payment list needs: a context, launching activities for a result, and switching between
 * loading, list and error states.
 */
package com.torsalix.bbinstant.ui.payments.list;

import android.content.Context;
import android.content.Intent;

public interface PaymentHost {

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

    /**
     * 2 loading, 0 list shown, 1 error.
     */
    void updateViewState(int state);
}
