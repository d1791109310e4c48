/*
 * Linked list that ShowcaseView uses to record each view already placed.
 */
package com.torsalix.bbinstant.ui.widgets.showcase;

import java.util.LinkedList;

public final class StepList extends LinkedList<PlacedView> {
}
