/*
 * Carries the title text for one section header row of the summary list.
 */
package com.torsalix.bbinstant.ui.order.summary;

public final class HeaderItem implements SummaryItem {
    public final String text;

    public HeaderItem(String text) {
        this.text = text;
    }
}
