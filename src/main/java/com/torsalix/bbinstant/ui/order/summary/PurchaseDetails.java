/*
 * Holds the date, location and order id strings for the purchase details row.
 */
package com.torsalix.bbinstant.ui.order.summary;

public final class PurchaseDetails implements SummaryItem {
    public String date, location, orderId;
}
