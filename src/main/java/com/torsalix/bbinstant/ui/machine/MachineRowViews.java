/*
 * Holds a row's root view, its two text views and its context, with no behaviour of its own.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class MachineRowViews {

    public View rootView;
    public TextView titleText;
    public TextView subtitleText;
    public Context context;
}
