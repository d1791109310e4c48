/*
 * Sends BasicEvent payloads through the Snowplow tracker as self-describing events. getInstance
 * throws until the static initialized flag is true, then lazily creates one shared instance.
 * contextHelper must be assigned before track runs, since track asks it for an AppContext, stores
 * that on the event and adds its map to the payload under appContext.
 */
package com.torsalix.bbinstant.labs.plower;

import com.torsalix.bbinstant.labs.plower.events.BasicEvent;
import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;
import com.snowplowanalytics.snowplow.tracker.events.SelfDescribing;
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson;
import com.snowplowanalytics.snowplow.tracker.payload.TrackerPayload;

import java.util.Map;

public class Plower {
    /**
     * Nothing in this class sets this flag; it has to be set to true from outside before
     * getInstance can succeed.
     */
    public static boolean initialized;
    public static Plower instance;

    public ContextHelper contextHelper;

    public static Plower getInstance() {
        if (!initialized)
            throw new IllegalStateException("call init() before calling get()");
        if (instance == null)
            instance = new Plower();
        return instance;
    }

    public final void track(BasicEvent event) {
        // The emitter settings are only changed while it is not running: each setter checks the
        // running flag before it changes anything.
        Emitter emitter = Tracker.instance().getEmitter();
        emitter.setEmitterUri("tracker-endpoint.example");
        emitter.setRequestSecurity(RequestSecurity.HTTPS);
        emitter.setHttpMethod(HttpMethod.POST);
        // A null contextHelper makes this line throw NullPointerException before anything is sent.
        AppContext context = contextHelper.prepare();
        event.context = context;
        Map<String, Object> cMap = context.getContext();
        TrackerPayload payload = event.payload;

        payload.add("appContext", cMap);
        // The event payload, now holding the event fields and the context, is wrapped under the
        // self-describing schema URI, and the tracker sends that wrapper as the event data.
        SelfDescribingJson sdd =
                new SelfDescribingJson("iglu:com.snowplowanalytics.self-desc/schema/jsonschema/1-0-0", payload);

        Tracker.instance().track(
                SelfDescribing.builder().eventData(sdd).build()
        );
        event.payload.toString();
    }
}
