/*
 * Runs one of five deferred jobs against the single object it stores, chosen by the int kind. Kind
 * 0 locks a d_2 and, when its j is set, calls C and then, if j() holds, calls z and zeroes n. Kind
 * 1 returns a new w3 built from a u0's t. Kind 2 always ends by throwing. Kind 3 opens the
 * tracker's SQLite event store, and any other kind restores saved session values.
 */
package com.bumptech.glide.disklrucache;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.internal.measurement.w3;
import com.google.android.gms.measurement.internal.e1;
import com.google.android.gms.measurement.internal.j0;
import com.google.android.gms.measurement.internal.u0;
import com.google.android.gms.measurement.internal.x2;
import com.google.android.gms.measurement.internal.zzaw;
import com.snowplowanalytics.snowplow.tracker.utils.Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class a_2 implements Callable {
    public final int a;
    public final Object b;

    /**
     * The event and origin arguments are not kept; this form always builds a kind 2 task around
     * the caller.
     */
    public a_2(e1 caller, zzaw event, String origin) {
        this.a = 2;
        this.b = caller;
    }

    public a_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        // The task kind selects which target type is handled
        switch (this.a) {
            case 0:
                // All of kind 0 runs holding the d_2's own monitor, so other code that locks the
                // same object can't interleave between the checks and the updates.
                synchronized (((d_2) this.b)) {
                    d_2 cache = (d_2) this.b;
                    if (cache.j != null) {
                        cache.C();
                        if (((d_2) this.b).j()) {
                            ((d_2) this.b).z();
                            ((d_2) this.b).n = 0;
                        }
                    }
                }
                return null;
            case 1:
                return new w3(((u0) this.b).t);
            case 2:
                e1 callable = (e1) this.b;
                callable.a.b();
                j0 logger = callable.a.h;
                x2.H(logger);
                logger.A();
                // Kind 2 never returns a value: after the calls above it throws unconditionally.
                throw new IllegalStateException("Unexpected call on client side");
            case 3:
                com.snowplowanalytics.snowplow.tracker.b_2 tracker = (com.snowplowanalytics.snowplow.tracker.b_2) this.b;
                Context context = tracker.d;
                com.snowplowanalytics.snowplow.tracker.storage.a_2 store = new com.snowplowanalytics.snowplow.tracker.storage.a_2(0);
                store.d = new String[]{"id", "eventData", "dateCreated"};
                // The open helper is created once and kept in a static field, so the file name and
                // schema version 1 come from the first kind 3 run and later runs reuse the same
                // helper.
                if (com.snowplowanalytics.snowplow.tracker.storage.b_2.a == null) {
                    com.snowplowanalytics.snowplow.tracker.storage.b_2.a = new com.snowplowanalytics.snowplow.tracker.storage.b_2(context.getApplicationContext(), "snowplowEvents.sqlite", null, 1);
                }
                SQLiteOpenHelper helper = com.snowplowanalytics.snowplow.tracker.storage.b_2.a;
                if (!store.f()) {
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    store.c = writableDatabase;
                    writableDatabase.enableWriteAheadLogging();
                }
                Context context2 = tracker.l;
                store.b = context2;
                ((SQLiteDatabase) store.c).getPath();
                tracker.q = store;
                return null;
            default:
                com.snowplowanalytics.snowplow.tracker.d_2 session = (com.snowplowanalytics.snowplow.tracker.d_2) this.b;
                // Saved preferences take priority over the serialized file: when the userId key
                // exists, all three values come from SharedPreferences, with Util.d() as the
                // userId default and null and 0 as the other defaults.
                if (session.q.contains("userId")) {
                    String userId = Util.d();
                    SharedPreferences sharedPreferences = session.q;
                    session.a = sharedPreferences.getString("userId", userId);
                    session.b = sharedPreferences.getString("sessionId", null);
                    session.d = sharedPreferences.getInt("sessionIndex", 0);
                } else {
                    Map map = null;
                    Context context3 = session.l;
                    // Any IO or class-loading failure leaves map null, which falls through to
                    // Util.d() for the userId below.
                    try (FileInputStream openFileInput = context3.openFileInput("snowplow_session_vars");
                         ObjectInputStream objectInputStream = new ObjectInputStream(openFileInput)) {
                        map = (HashMap) objectInputStream.readObject();
                        objectInputStream.close();
                    } catch (IOException | ClassNotFoundException unused) {
                    }
                    if (map != null) {
                        // A missing userId or sessionId entry makes toString throw, and the catch
                        // then replaces the userId with Util.d() even if it was already read;
                        // sessionId and sessionIndex keep whatever was assigned before the
                        // failure.
                        try {
                            session.a = map.get("userId").toString();
                            session.b = map.get("sessionId").toString();
                            session.d = (Integer) map.get("sessionIndex");
                        } catch (Exception e) {
                            String.format("Exception occurred retrieving session info from file: %s", e);
                            session.a = Util.d();
                        }
                    } else {
                        session.a = Util.d();
                    }
                }
                // session.f() is called only after a, b and d have been restored, and i and the
                // flag f are written after it returns.
                session.f();
                session.i = System.currentTimeMillis();
                session.f.set(true);
                return null;
        }
    }
}
