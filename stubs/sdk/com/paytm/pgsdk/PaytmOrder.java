/*
 * Stand-in for the Paytm PG SDK (proprietary, not served): only the members the app calls. It opens no
 * payment page and takes no money: every transaction is reported cancelled (unpaid).
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The transaction parameters (ORDER_ID, MID, TXN_AMOUNT, CHECKSUMHASH, ...).
 */
public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
