/*
 * Lets wallet pages start activities, with or without an options bundle, without holding an
 * activity type directly.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.content.Intent;
import android.os.Bundle;

public interface ActivityLauncher {
    void startActivity(Intent intent);
    void startActivity(Intent intent, Bundle bundle);
}
