package com.torsalix.bbinstant.ui.payments.wallet;

import android.os.Bundle;

import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

/**
 * Receives the outcome of a Paytm add-money transaction started from a DefaultWalletPage and hands
 * it to MachineEventConsumer's Paytm branch (mode 8): a finished transaction closes the screen,
 * marked changed when its STATUS is "TXN_SUCCESS"; a cancelled one keeps the screen open with an
 * error snackbar.
 */
public final class PaytmTransactionCallback implements PaytmPaymentTransactionCallback {
    public final DefaultWalletPage page;

    public PaytmTransactionCallback(DefaultWalletPage page) {
        this.page = page;
    }

    @Override
    public final void onTransactionResponse(Bundle inResponse) {
        String status = inResponse != null ? inResponse.getString("STATUS", "") : "";
        new MachineEventConsumer(8, page, status).accept(Boolean.TRUE);
    }

    @Override
    public final void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        new MachineEventConsumer(8, page, "").accept(Boolean.FALSE);
    }
}
