/*
 * Stand-in for the Amazon Pay SDK (proprietary, not served): only the members that the SDK's
 * instrumentation in the repo (com.amazon.android.apay.commonlibrary.instrumentationlib) uses.
 */
package com.amazon.android.apay.commonlibrary.interfaces.model;

import android.content.Context;

/** Who is logging: the client id, the context, and the SDK's name, version and metadata. */
public class ClientSdkData {
    public final String clientId;
    public final Context context;
    public final String appName;
    public final String appVersion;
    public final String appMetadata;

    public ClientSdkData(String clientId, Context context, String appName, String appVersion, String appMetadata) {
        this.clientId = clientId;
        this.context = context;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appMetadata = appMetadata;
    }

    public String getClientId() {
        return clientId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppMetadata() {
        return appMetadata;
    }
}
