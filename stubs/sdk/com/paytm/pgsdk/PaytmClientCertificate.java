/*
 * Stand-in for the Paytm PG SDK (proprietary, not served): only the members the app calls. It opens no
 * payment page and takes no money: every transaction is reported cancelled (unpaid).
 */
package com.paytm.pgsdk;

/**
 * A client certificate for the payment page; the app passes none.
 */
public class PaytmClientCertificate {
}
