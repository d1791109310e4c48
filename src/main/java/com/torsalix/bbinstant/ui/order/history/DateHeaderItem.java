/*
 * A list row holding the display text for a date header.
 */
package com.torsalix.bbinstant.ui.order.history;

public final class DateHeaderItem implements HistoryItem {
    public String date;
}
