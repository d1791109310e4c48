/*
 * Stand-in for the Amazon Pay SDK (proprietary, not served): only the members that the SDK's
 * common library in the repo (com.amazon.android.apay.commonlibrary.commonlib.utils) uses.
 */
package com.amazon.android.apay.commonlibrary.interfaces.model;

/** Whether the Amazon shopping app is installed, and its version's four parts. */
public class MShopVersionInfo {
    public final boolean installed;
    public final Integer majorVersion;
    public final Integer releaseVersion;
    public final Integer patchVersion;
    public final Integer flavorVersion;

    public MShopVersionInfo(boolean installed, Integer majorVersion, Integer releaseVersion, Integer patchVersion,
            Integer flavorVersion) {
        this.installed = installed;
        this.majorVersion = majorVersion;
        this.releaseVersion = releaseVersion;
        this.patchVersion = patchVersion;
        this.flavorVersion = flavorVersion;
    }
}
