/*
 * CategorizedEvent built only from a group number; data starts empty.
 */
package com.torsalix.bbinstant.labs.plower.events;

public final class ScreenViewEvent extends CategorizedEvent {

    public ScreenViewEvent(int eventGroup) {
        super(eventGroup);
    }
}
