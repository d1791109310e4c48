/*
 * Stand-in for the MoEngage SDK (not served): the notification icons handed to MoEngage.Builder.
 */
package com.moengage.core.config;

public final class NotificationConfig {

    public final int smallIcon;
    public final int largeIcon;

    public NotificationConfig(int smallIcon, int largeIcon) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }
}
