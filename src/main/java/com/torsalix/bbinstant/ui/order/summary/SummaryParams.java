/*
 * Pairs the hosting IntentHost with the order shown on the summary screen.
 */
package com.torsalix.bbinstant.ui.order.summary;

import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

 public final class SummaryParams {
     public IntentHost activity;
     public OrderHistory order;
}
