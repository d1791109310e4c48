/*
 * Stand-in for the Simpl ("lansaro") approval SDK (proprietary, not served): only the members the code
 * calls. One approval answer: whether the user is approved and whether Simpl's server said so.
 */
package com.lansaro.approvalsdk.model;

public final class UserApproval {

    public final boolean approved;
    public final boolean validatedOnServer;

    public UserApproval(boolean approved, boolean validatedOnServer) {
        this.approved = approved;
        this.validatedOnServer = validatedOnServer;
    }
}
