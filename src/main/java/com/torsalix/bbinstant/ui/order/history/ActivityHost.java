/*
 * Lets callers get a Context and start an activity through a host.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.content.Context;
import android.content.Intent;

public interface ActivityHost {

    Context getContext();

    void startActivity(Intent intent);
}
