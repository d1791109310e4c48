/*
 * Calls the machine presenter makes on its view: starting activities, reading a context, switching
 * rusk and shimmer state, and reporting pickup and checkout outcomes.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.content.Intent;

import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;

public interface MachineHost
{
    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    Context getContext();

    // Buy Now on every tray row
    void toggleRusksState(boolean enable);

    boolean getCurrentRusksState();

    // 1 loading, 2 content, 3 error
    void setShimmerState(int state);

    /**
     * hasPicked carries the offer decision from DmbCheckConsumer, which passes null offer data
     * whenever that decision is false.
     */
    void showPickupResult(boolean hasPicked, MinBalanceOfferData minBalanceOfferData, InvoiceCommand markers,
                          boolean isPromoApplicabale);

    void handleCheckoutError(CheckoutException exception);
}
