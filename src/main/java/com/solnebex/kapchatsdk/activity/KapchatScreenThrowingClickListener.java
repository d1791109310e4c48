/*
 * Stateless view click listener that does no work when clicked. Its handler only raises the
 * exception shown below.
 */
package com.solnebex.kapchatsdk.activity;

import android.view.View;

class KapchatScreenThrowingClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Always throws a NullPointerException.
        throw null;
    }
}
