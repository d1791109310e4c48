/*
 * RxJava action that, for action code 0, sets user attributes through MoEventManager; any other
 * code does nothing.
 */
package com.torsalix.bbinstant.ui;

import com.torsalix.bbinstant.analytics.moengage.MoEventManager;

import io.reactivex.functions.Action;

public final class StartupAction implements Action {

    private static final int STARTUP = 0;

    public final int action;

    public StartupAction(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Codes other than STARTUP run nothing.
        switch (action) {
            case STARTUP:
                MoEventManager.setUserAttributes();
                break;
            default:
                break;
        }
    }
}
