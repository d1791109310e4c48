package com.torsalix.bbinstant.ui.order.history;

/**
 * One order row of the history list, already formatted by OrderHistoryConsumer: product image and
 * name of the first item, amount, order id, the "+N more items" text, status label and order type
 * ("due" for a due payment).
 */
public final class OrderItem implements HistoryItem {
    public String image;
    public String id;
    public String name;
    public String amount;
    public String additionalItems;
    public String status;
    public String type;
}
