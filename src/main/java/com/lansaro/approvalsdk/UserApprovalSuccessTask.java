/*
 * Delivers a stored success result to a listener when run. It keeps the approval flag, user id and
 * server-validation flag until then.
 */
package com.lansaro.approvalsdk;

/**
 * Notifies the success result to the listener held by the holder.
 */
public final class UserApprovalSuccessTask implements Runnable {
    public final com.moengage.core.internal.storage.database.b_2 holder;
    public final boolean approved;
    public final String userId;
    public final boolean validated;

    public UserApprovalSuccessTask(com.moengage.core.internal.storage.database.b_2 holder, boolean approved, String userId, boolean validated) {
        this.holder = holder;
        this.approved = approved;
        this.userId = userId;
        this.validated = validated;
    }

    /**
     * Casts holder.a to the listener type and passes the three stored values in the order the
     * constructor received them.
     */
    @Override
    public final void run() {
        ((SimplUserApprovalListenerV2) holder.a)
                .onSuccess(approved, userId, validated);
    }
}
