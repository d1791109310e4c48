package com.torsalix.bbinstant.core.payments.newiml;

/**
 * State of a payment method.
 */
public interface PaymentOption {}
