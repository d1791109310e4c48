/*
 * Holds the display strings for one ordered product, already formatted by SummaryActivity.
 */
package com.torsalix.bbinstant.ui.order.summary;

 public final class ProductItem implements SummaryItem {
    public String image, name, price, mrp, quantity, totalPrice, discount;
}
