package com.lansaro.android.zeroClickSdk.internal;

/**
 * Setup task for the answer to the web page's permission request (BaseSimplScreen request 2003): with
 * the permission granted it collects the data the page asked for (JsBridge.fetch), otherwise none, and
 * hands it to the page's callback.
 */
public final class PermissionResultTask implements SetupTask {
    public final SimplZeroClickWebViewFragment fragment;
    public final boolean granted;
    public final String permission;

    public PermissionResultTask(SimplZeroClickWebViewFragment fragment, boolean granted, String permission) {
        this.fragment = fragment;
        this.granted = granted;
        this.permission = permission;
    }

    @Override
    public final Object execute() {
        String data = granted ? fragment.dataCollection.getPermissionData(permission, fragment.getActivity(),
                fragment.extraData.getStartTime(), fragment.extraData.getEndTime(), fragment.extraData.getSenderList()) : "";
        SimplZeroClickWebViewFragment.invokeJsFunction(fragment.webView, fragment.extraData.getCallBackKey(), data);
        return null;
    }
}
