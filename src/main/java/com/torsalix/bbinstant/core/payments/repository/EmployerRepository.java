/*
 * Holds a Retrofit-generated EmployerService built from the shared cloud client's Retrofit, and
 * inherits the PaymentService that PaymentRepository builds first.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

/**
 * Employer List Repository.
 */
public class EmployerRepository extends PaymentRepository {
    public final EmployerService employerService;

    public EmployerRepository() {
        employerService = CloudClient.getInstance().retrofit.create(EmployerService.class);
    }
}
