/*
 * Stand-in for the MoEngage SDK (not served): whether the app was newly installed or updated.
 */
package com.moengage.core.model;

public enum AppStatus {
    INSTALL,
    UPDATE
}
