package com.torsalix.bbinstant.labs.plower.events;

import java.util.Locale;

public final class DoorEvent extends CategorizedEvent {

    /**
     * Uses group 3, reported as "machine_interaction". Status and mode names are lower-cased, and
     * the payload is filled straight away.
     */
    public DoorEvent(int status,
                     int machineMode, String machineId) {
        super(3);
        eventName = "door";
        data.put("status", doorStatusName(status).toLowerCase(Locale.ROOT));
        data.put("mode", machineModeName(machineMode).toLowerCase(Locale.ROOT));
        data.put("machine_id", machineId);
        fillPayload();
    }

    public DoorEvent(int eventGroup) {
        super(eventGroup);
    }

    /**
     * The door status codes that the machine screens report, by number.
     */
    public static String doorStatusName(int status) {
        return "STATUS_" + status;
    }

    /**
     * 2 is the offline socket mode, any other code online.
     */
    public static String machineModeName(int machineMode) {
        return machineMode == 2 ? "OFFLINE" : "ONLINE";
    }
}
