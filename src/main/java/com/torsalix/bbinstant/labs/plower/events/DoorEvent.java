package com.torsalix.bbinstant.labs.plower.events;

public final class DoorEvent extends CategorizedEvent {

    /**
     * Uses group 3, reported as "machine_interaction". Status and mode names are lower-cased, and
     * the payload is filled straight away.
     */
    public DoorEvent(int status,
                     int machineMode, String machineId) {
        super(3);
        eventName = "door";
        data.put("status", androidx.recyclerview.widget.c_2.r(status).toLowerCase());
        data.put("mode", androidx.recyclerview.widget.c_2.q(machineMode).toLowerCase());
        data.put("machine_id", machineId);
        fillPayload();
    }

    public DoorEvent(int eventGroup) {
        super(eventGroup);
    }
}
