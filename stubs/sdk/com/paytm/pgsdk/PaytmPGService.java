/*
 * Stand-in for the Paytm PG SDK (proprietary, not served): only the members the app calls. It opens no
 * payment page and takes no money: every transaction is reported cancelled (unpaid).
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private static PaytmPGService service;

    private PaytmOrder order;

    /**
     * The service for Paytm's production payment page.
     */
    public static synchronized PaytmPGService getProductionService() {
        if (service == null) {
            service = new PaytmPGService();
        }
        return service;
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    /**
     * Reports the transaction cancelled on the main thread: no payment page can be opened here.
     */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
                                                     boolean sendAllChecksumResponseParamsToPG,
                                                     final PaytmPaymentTransactionCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onTransactionCancel("Paytm payments are not available", null));
    }
}
