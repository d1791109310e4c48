package com.solnebex.kapchatsdk.interfaces;

/**
 * The outcome of KapchatHelper.loginCustomer: "success", or an error code (KS0201 empty
 * customer code, KS0202 request failed, KS203 login refused).
 */
public interface CallBackResponse {
    void onResult(String result);
}
