/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the app
 * calls. It contacts nobody and answers that no user is approved, so Simpl shows as "not eligible".
 */
package com.lansaro.android.zeroClickSdk;

import android.content.Context;

public final class Simpl {

    private static Simpl instance;

    private final Context context;

    private Simpl(Context context) {
        this.context = context;
    }

    /**
     * Called once at app start.
     */
    public static synchronized void init(Context context) {
        instance = new Simpl(context.getApplicationContext());
    }

    public static synchronized Simpl getInstance() {
        if (instance == null) {
            instance = new Simpl(null);
        }
        return instance;
    }

    public SimplUserApprovalRequest isUserApproved(SimplUser user) {
        return new SimplUserApprovalRequest(user);
    }
}
