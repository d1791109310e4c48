/*
 * Declares the OfferItem type with no fields or methods of its own.
 */
package com.torsalix.bbinstant.ui.payments.offers;

public class OfferItem {
}
