/*
 * Click listener that closes the Snackbar it is given when it is built. It does nothing else, and
 * it holds no other state.
 */
package com.solnebex.kapchatsdk.activity;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

class KapchatScreenSnackbarDismissClickListener implements View.OnClickListener {
    public final Snackbar snackbar;

    public KapchatScreenSnackbarDismissClickListener(Snackbar snackbar) {
        super();
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        this.snackbar.dismiss();
    }
}
