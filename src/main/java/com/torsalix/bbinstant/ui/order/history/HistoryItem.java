package com.torsalix.bbinstant.ui.order.history;

/**
 * The adapter shows OrderItem as an order row and any other implementation as a date header.
 */
public interface HistoryItem {
    
}
