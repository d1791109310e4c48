/*
 * Base of every tracked event: the constructor adds the schema header under self and a description
 * to the payload, which Plower.track later extends with appContext.
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.AppContext;
import com.snowplowanalytics.snowplow.tracker.payload.TrackerPayload;

import java.util.LinkedHashMap;
import java.util.Map;

public class BasicEvent {
    /**
     * Field initializers run before the constructor body, so payload already exists here even
     * though it is declared below.
     */
    public BasicEvent() {
        Map<String, Object> selfDescribingMap = new LinkedHashMap<>();
        selfDescribingMap.put("name", "screen_views");
        selfDescribingMap.put("vendor", "com.torsalix");
        selfDescribingMap.put("format", "jsonschema");
        selfDescribingMap.put("version", "1-0-0");
        payload.add("self", selfDescribingMap);
        payload.add("description", "acme screen view events");
    }

    public final TrackerPayload payload = new TrackerPayload();
    /**
     * Replaced in Plower.track by the context that ContextHelper prepares.
     */
    public AppContext context = new AppContext();

}
