/*
 * Pairs a shown view with the screen point it was placed at.
 */
package com.torsalix.bbinstant.ui.widgets.showcase;

import android.graphics.Point;
import android.view.View;

public final class PlacedView {
    public Point position;
    public View view;
}
