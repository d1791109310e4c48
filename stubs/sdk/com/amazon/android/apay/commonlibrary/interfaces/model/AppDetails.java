/*
 * Stand-in for the Amazon Pay SDK (proprietary, not served): only the members that the SDK's
 * common library in the repo (com.amazon.android.apay.commonlibrary.commonlib.utils) uses.
 */
package com.amazon.android.apay.commonlibrary.interfaces.model;

/** An installed app that can answer a payment intent: package, label and version. */
public class AppDetails {
    public final String packageName;
    public final String name;
    public final String version;

    public AppDetails(String packageName, String name, String version) {
        this.packageName = packageName;
        this.name = name;
        this.version = version;
    }
}
