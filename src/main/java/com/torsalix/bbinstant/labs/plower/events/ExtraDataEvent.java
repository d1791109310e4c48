/*
 * BasicEvent that also carries a string map named values.
 */
package com.torsalix.bbinstant.labs.plower.events;

import java.util.LinkedHashMap;

public final class ExtraDataEvent extends BasicEvent {
    public final LinkedHashMap values = new LinkedHashMap<String, String>();
}
