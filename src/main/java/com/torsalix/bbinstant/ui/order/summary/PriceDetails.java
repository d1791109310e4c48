/*
 * Holds preformatted amount strings and the transaction rows for the price details row.
 */
package com.torsalix.bbinstant.ui.order.summary;

import java.util.List;

public final class PriceDetails implements SummaryItem {
    public String subTotal, amountPaid, offerDiscount, dueAmount;
    public List<TransactionItem> transactions;
}
