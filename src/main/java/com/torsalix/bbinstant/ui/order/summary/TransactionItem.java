/*
 * Holds the display strings for one payment row under price details.
 */
package com.torsalix.bbinstant.ui.order.summary;

public final class TransactionItem implements SummaryItem {
    public String transactionId, dateTime, amountPaid, paymentInfo;
}
