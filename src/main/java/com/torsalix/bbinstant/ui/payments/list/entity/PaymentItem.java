/*
 * Marker type shared by every entry the payment adapter can show.
 */
package com.torsalix.bbinstant.ui.payments.list.entity;

public interface PaymentItem {
}
