/*
 * Stand-in for the Paytm PG SDK (proprietary, not served): only the members the app calls. It opens no
 * payment page and takes no money: every transaction is reported cancelled (unpaid).
 */
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * The outcome of a Paytm transaction.
 */
public interface PaytmPaymentTransactionCallback {

    /**
     * The payment page finished; the bundle holds STATUS (e.g. TXN_SUCCESS), ORDERID, TXNAMOUNT...
     */
    void onTransactionResponse(Bundle inResponse);

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
