/*
 * Marker type shared by every row model the summary adapter can show.
 */
package com.torsalix.bbinstant.ui.order.summary;

 public interface SummaryItem {
}
