/*
 * Stand-in for the Paytm PG SDK (proprietary, not served): only the members the app calls. It opens no
 * payment page and takes no money: every transaction is reported cancelled (unpaid).
 */
package com.paytm.pgsdk;

/**
 * The SDK's helper class (the app only locks on it).
 */
public final class PaytmUtility {

    private PaytmUtility() {
    }
}
