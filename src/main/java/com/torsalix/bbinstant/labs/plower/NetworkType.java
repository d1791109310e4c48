/*
 * Network kinds; AppContext.setNetworkType stores the lowercased constant name.
 */
package com.torsalix.bbinstant.labs.plower;

public enum NetworkType {
    USER_INTERNET,
    MACHINE_INTERNET,
    LOCAL_INTERNET
}
