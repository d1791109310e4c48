/*
 * Stand-in for the MoEngage SDK (not served; its service can't be had here): keeps the app status,
 * the user attributes and the tracked events of this process in memory, in order, and sends nothing.
 */
package com.moengage.core.analytics;

import android.content.Context;

import com.moengage.core.Properties;
import com.moengage.core.model.AppStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MoEAnalyticsHelper {

    public static final MoEAnalyticsHelper INSTANCE = new MoEAnalyticsHelper();

    public AppStatus appStatus;
    public final Map<String, Object> userAttributes = new LinkedHashMap<>();
    /**
     * Event names with their properties, in the order tracked.
     */
    public final List<Map.Entry<String, Properties>> events = new ArrayList<>();

    private MoEAnalyticsHelper() {
    }

    public void setAppStatus(Context context, AppStatus status) {
        appStatus = status;
    }

    public void trackEvent(Context context, String eventName, Properties properties) {
        events.add(new java.util.AbstractMap.SimpleEntry<>(eventName, properties));
    }

    public void setUserAttribute(Context context, String name, Object value) {
        userAttributes.put(name, value);
    }

    public void setUniqueId(Context context, String uniqueId) {
        userAttributes.put("USER_ATTRIBUTE_UNIQUE_ID", uniqueId);
    }

    public void setFirstName(Context context, String value) {
        userAttributes.put("USER_ATTRIBUTE_USER_FIRST_NAME", value);
    }

    public void setLastName(Context context, String value) {
        userAttributes.put("USER_ATTRIBUTE_USER_LAST_NAME", value);
    }

    public void setEmailId(Context context, String value) {
        userAttributes.put("USER_ATTRIBUTE_USER_EMAIL", value);
    }

    public void setMobileNumber(Context context, String value) {
        userAttributes.put("USER_ATTRIBUTE_USER_MOBILE", value);
    }
}
