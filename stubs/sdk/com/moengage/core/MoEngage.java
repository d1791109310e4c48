/*
 * Stand-in for the MoEngage SDK (not served by the registry; its service can't be had here): only the
 * members the app calls. It keeps what the app hands it in memory and sends nothing.
 */
package com.moengage.core;

import android.app.Application;

import com.moengage.core.config.NotificationConfig;

public final class MoEngage {

    private static MoEngage defaultInstance;

    public final Application application;
    public final String appId;
    public final NotificationConfig notificationConfig;

    private MoEngage(Builder builder) {
        application = builder.application;
        appId = builder.appId;
        notificationConfig = builder.notificationConfig;
    }

    public static void initialiseDefaultInstance(MoEngage moEngage) {
        if (moEngage.appId == null || moEngage.appId.trim().isEmpty()) {
            throw new IllegalStateException("App-Id is empty, SDK cannot be initialised.");
        }
        defaultInstance = moEngage;
    }

    /**
     * The instance initialised last, or null.
     */
    public static MoEngage getDefaultInstance() {
        return defaultInstance;
    }

    public static final class Builder {
        private final Application application;
        private final String appId;
        private NotificationConfig notificationConfig;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public Builder configureNotificationMetaData(NotificationConfig config) {
            notificationConfig = config;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
