/*
 * Employer wallet payment handler: it adds an employer repository, which PaymentManager sets right
 * after construction, and an employer field that EmployerResultConsumer sets on success and clears
 * on failure. Payment checks come from PaymentMethod, where EMPLOYER gets its own location and
 * exhausted-balance failures before the generic ones.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.entity.Employer;
import com.torsalix.bbinstant.core.payments.repository.EmployerRepository;

public final class EmployerMethod extends PaymentMethod {

    // -------------------------------------------------------------------------------------------------------------- //
    // Repository
    // -------------------------------------------------------------------------------------------------------------- //

    public EmployerRepository employerRepository;

    // -------------------------------------------------------------------------------------------------------------- //
    // State
    // -------------------------------------------------------------------------------------------------------------- //

    public Employer employer;

    // -------------------------------------------------------------------------------------------------------------- //
    // Initializer
    // -------------------------------------------------------------------------------------------------------------- //

    public EmployerMethod(PaymentBalance paymentState) {
        // PaymentManager passes PaymentBalance.unset here, and applyEntity replaces it once a
        // response arrives.
        super(paymentState);
    }

}
