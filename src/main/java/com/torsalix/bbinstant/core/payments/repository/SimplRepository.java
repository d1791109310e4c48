/*
 * Declares no fields and no methods of its own besides the constructor.
 */
package com.torsalix.bbinstant.core.payments.repository;

public class SimplRepository {

    public SimplRepository() {
       new PaymentRepository();
    }
}
