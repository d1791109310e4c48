package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.content.Intent;

/**
 * Surface that presenters use to launch activities. Callers cast it to MachineFragment.
 */
public interface MachineHost
{
    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    Context getContext();
}
