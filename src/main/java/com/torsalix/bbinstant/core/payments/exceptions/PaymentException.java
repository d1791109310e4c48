/*
 * Base checked exception for payment errors; callers must catch or declare it.
 */
package com.torsalix.bbinstant.core.payments.exceptions;

public class PaymentException extends Exception {

}
