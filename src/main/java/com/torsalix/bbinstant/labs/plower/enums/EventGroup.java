package com.torsalix.bbinstant.labs.plower.enums;

/**
 * The event groups that Connection and OnBoarding report, lower-cased, as "event_group".
 */
public enum EventGroup {
    CONNECTION,
    ON_BOARDING
}
