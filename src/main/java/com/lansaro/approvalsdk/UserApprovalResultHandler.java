package com.lansaro.approvalsdk;

import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;
import com.lansaro.android.fingerprint.commons.models.Attribute;
import com.lansaro.approvalsdk.model.UserApproval;

import com.lansaro.android.zeroClickSdk.SimplUserApprovalListenerV2;
import com.lansaro.android.zeroClickSdk.SimplUserApprovalRequest;

/**
 * UserApprovalResultHandler will update SimplApproval status and notify the listener about approval/disapproval status.
 * On error it reports the exception and falls back to user disapproval.
 */
public final class UserApprovalResultHandler implements SimplUserApprovalListenerV2 {

    /**
     * Typed Object so both constructors can fill them. The approval callbacks cast request to
     * SimplUserApprovalRequest and listener to SimplUserApprovalListenerV2, so they work only with
     * instances that hold those types.
     */
    public final Object request;
    public final Object listener;

    public UserApprovalResultHandler(SimplUserApprovalRequest request, SimplUserApprovalListenerV2 listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * Takes the listener first and the request second, the reverse of the other constructor's
     * order.
     */
    public UserApprovalResultHandler(Object listener, Object request) {
        this.listener = listener;
        this.request = request;
    }

    //Response Error Callback
    @Override
    public void onError(Throwable throwable) {
        ((SimplUserApprovalListenerV2) listener).onError(throwable);
        //Update default approval status to fall back user approval/disapproval
        SimplApproval.getInstance().setUserApproval(new UserApproval(false, false));

        //Notify remote logger with exception and user details
        ExceptionNotifier.getSharedInstance().send(throwable, new Attribute("user", ((SimplUserApprovalRequest) request).simplUser.toString()));
    }

    //Response Success Callback
    @Override
    public void onSuccess(boolean approved, String userId, boolean validatedOnServer) {
        //Update default approval status to current user approval/disapproval
        SimplApproval.getInstance().setUserApproval(new UserApproval(approved, validatedOnServer));
        ((SimplUserApprovalListenerV2) listener).onSuccess(approved, userId, validatedOnServer);
    }
}
