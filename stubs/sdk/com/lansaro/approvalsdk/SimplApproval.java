/*
 * Stand-in for the Simpl ("lansaro") approval SDK (proprietary, not served): only the members the code
 * calls. Holds the last approval answer that UserApprovalResultHandler recorded.
 */
package com.lansaro.approvalsdk;

import com.lansaro.approvalsdk.model.UserApproval;

public final class SimplApproval {

    private static final SimplApproval INSTANCE = new SimplApproval();

    private UserApproval userApproval = new UserApproval(false, false);

    public static SimplApproval getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserApproval(UserApproval userApproval) {
        this.userApproval = userApproval;
    }

    public synchronized UserApproval getUserApproval() {
        return userApproval;
    }
}
