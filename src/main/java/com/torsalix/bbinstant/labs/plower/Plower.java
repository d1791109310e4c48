package com.torsalix.bbinstant.labs.plower;

import com.torsalix.bbinstant.labs.plower.events.BasicEvent;
import com.snowplowanalytics.snowplow.tracker.b_2;
import com.snowplowanalytics.snowplow.tracker.events.h_2;
import com.snowplowanalytics.snowplow.tracker.events.i_2;
import com.snowplowanalytics.snowplow.tracker.f_2;
import com.snowplowanalytics.snowplow.tracker.payload.TrackerPayload;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class Plower {
    public static boolean initialized;
    public static Plower instance;

    public ContextHelper contextHelper;

    /**
     * Throws until initialized is true. The instance is created on the first call, with no
     * locking.
     */
    public static Plower getInstance() {
        if (!initialized)
            throw new IllegalStateException("call init() before calling get()");
        if (instance == null)
            instance = new Plower();
        return instance;
    }

    public final void track(BasicEvent event) {
        // The emitter settings are only changed while it is not running
        b_2 emitter = f_2.c().b;
        // Each setting checks the running flag again before it is changed.
        if (!emitter.s.get()) {
            emitter.i = "tracker-endpoint.example";
            emitter.c();
        }
        AtomicBoolean running = emitter.s;
        if (!running.get()) {
            emitter.h = 2;
            emitter.c();
        }
        if (!running.get()) {
            emitter.f = 2;
            emitter.c();
        }
        // contextHelper must be set before track runs, or this throws NullPointerException. The
        // prepared context replaces the event's own.
        AppContext context = contextHelper.prepare();
        event.context = context;
        Map<String, Object> cMap = context.getContext();
        TrackerPayload payload = event.payload;

        // The context goes into the payload under "appContext" before the payload is wrapped, so
        // the wrapped event carries it.
        payload.d(cMap, "appContext");
        com.snowplowanalytics.snowplow.tracker.payload.b_2 sdd =
                new com.snowplowanalytics.snowplow.tracker.payload.b_2("iglu:com.snowplowanalytics.self-desc/schema/jsonschema/1-0-0", payload);

        h_2 builder = new h_2();
        builder.d = sdd;
        f_2.c().e(
                new i_2(builder)
        );
        event.payload.toString();
    }
}
