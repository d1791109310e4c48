/*
 * CategorizedEvent for any group; callers fill data and call fillPayload.
 */
package com.torsalix.bbinstant.labs.plower.events;

public final class GenericEvent extends CategorizedEvent {

    public GenericEvent(int eventGroup) {
        super(eventGroup);
    }
}
