/*
 * List item holding a balance figure; it gets view type 7.
 */
package com.torsalix.bbinstant.ui.payments.list.entity;

public final class BalanceItem implements PaymentItem {
    public double balance;
}
