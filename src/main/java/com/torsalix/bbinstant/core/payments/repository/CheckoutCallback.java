/*
 * Receives a checkout outcome, either a Boolean result or a CheckoutException.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;

public interface CheckoutCallback {
    void onSuccess(Boolean response);

    void onFailure(CheckoutException e);
}
