/*
 * Debug-group events (group 2) that carry either a text message or a response map under the
 * message key.
 */
package com.torsalix.bbinstant.labs.plower.events;

import java.util.LinkedHashMap;

public final class LogEvent extends CategorizedEvent {

    public LogEvent(String logMessage) {
        super(2);
        eventName = "log";
        data.put("message", logMessage);
        fillPayload();
    }

    public LogEvent(LinkedHashMap payloadMap) {
        super(2);
        eventName = "response_log";
        // The map is stored by reference, so later changes to payloadMap show up in data.
        data.put("message", payloadMap);
        fillPayload();
    }

    /**
     * No fillPayload call, so the caller must set eventName and then call it.
     */
    public LogEvent(int eventGroup) {
        super(eventGroup);
    }
}
