/*
 * Runs one of many small tasks chosen by the kind code a, using b as the task's input and c as the
 * object it acts on or reports to. Each kind value from 0 to 18 has its own case in run(), and any
 * other value takes the default case. Some kinds hand work to others: the event-building path in
 * a() queues a kind-16 task on a shared two-thread pool, which stores the payload and starts
 * sending. The kind-14 approval request posts either a c_2 result task or a kind-15 error task to
 * the main thread. Kind 5 is a sequential worker that drains an executor's queue in b() and keeps
 * the running task in b, which is why b is not final.
 */
package com.google.android.material.bottomsheet;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.m2;
import androidx.core.provider.m_2;

import com.google.android.gms.internal.measurement.u2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.textfield.p;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmUtility;
import com.lansaro.android.fingerprint.SimplFingerprintListener;
import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;
import com.lansaro.android.zeroClickSdk.SimplZeroClickTokenAuthorization;
import com.lansaro.android.zeroClickSdk.SimplZeroClickTokenListener;
import com.lansaro.android.zeroClickSdk.internal.SimplZeroClickWebViewFragment;
import com.lansaro.approvalsdk.SimplApproval;
import com.lansaro.approvalsdk.SimplUserApprovalListenerV2;
import com.lansaro.approvalsdk.util.NoSSLv3SocketFactory;
import com.snowplowanalytics.snowplow.tracker.events.SelfDescribing$Builder;
import com.snowplowanalytics.snowplow.tracker.events.h_2;
import com.snowplowanalytics.snowplow.tracker.events.i_2;
import com.snowplowanalytics.snowplow.tracker.events.j_2;
import com.snowplowanalytics.snowplow.tracker.events.k_2;
import com.snowplowanalytics.snowplow.tracker.events.l_2;
import com.snowplowanalytics.snowplow.tracker.payload.TrackerPayload;
import com.snowplowanalytics.snowplow.tracker.utils.Util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import kotlinx.coroutines.CoroutineDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance is a one-shot task handed to an executor, handler or listener. What b and c hold
 * depends entirely on a, so every creator must pair a kind with the object types its case casts
 * to, or run() fails with a ClassCastException.
 */
public final class a_2 implements Runnable {
    // Selects which task run() performs.
    public final int a;
    /**
     * Holds the input for most kinds. Kind 5 also overwrites it with the runnable it is currently
     * executing, which toString() reports.
     */
    public Object b;
    /**
     * Holds the object the task acts on or reports to, such as the sequential executor for kind 5
     * or the emitter for kind 16.
     */
    public final Object c;

    /**
     * Puts argument in b and target in c; the four-argument constructor takes the same two objects
     * in the opposite order.
     */
    public a_2(int kind, Object argument, Object target) {
        this.a = kind;
        this.b = argument;
        this.c = target;
    }

    /**
     * Turns the event in b into a TrackerPayload for the tracker f_2 in c. The path is chosen by
     * the event's exact runtime class, compared with equals, so a subclass matches none of the
     * branches.
     */
    private final void a() {
        com.snowplowanalytics.snowplow.tracker.events.a_2 event = (com.snowplowanalytics.snowplow.tracker.events.a_2) this.b;
        event.getClass();
        // Copies the event's context list, so adding a context below does not change the event's
        // own list.
        ArrayList arrayList = new ArrayList(event.a);
        String eventId = event.b;
        Class cls = event.getClass();
        // Only the exact class l_2 takes the first branch, which builds the whole payload here and
        // queues it on the emitter itself instead of passing it to f_2.a.
        boolean isUnstructured = cls.equals(l_2.class);
        com.snowplowanalytics.snowplow.tracker.f_2 tracker = (com.snowplowanalytics.snowplow.tracker.f_2) this.c;
        if (isUnstructured) {
            h_2 builder = new h_2();
            builder.d = (com.snowplowanalytics.snowplow.tracker.payload.b_2) event.a();
            builder.c = event.c;
            builder.b = event.b;
            builder.a.getClass();
            builder.b.getClass();
            // The double negation means this throws when the event id is empty, so no payload is
            // built with an empty eid.
            if (!!builder.b.isEmpty()) {
                throw new IllegalArgumentException("eventId cannot be empty");
            }
            long timestamp = builder.c;
            String id = builder.b;
            builder.d.getClass();
            com.snowplowanalytics.snowplow.tracker.payload.b_2 eventData = builder.d;
            TrackerPayload trackerPayload = new TrackerPayload();
            // The event's own key/value data becomes the data member of the unstruct_event
            // wrapper; when that data is null, the wrapper carries only its schema.
            HashMap data = eventData.b;
            HashMap map = new HashMap();
            if ((0 ^ 1) == 0) {
                throw new IllegalArgumentException("schema cannot be empty.");
            }
            map.put("schema", "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0");
            if (data != null) {
                map.put("data", data);
            }
            // e=ue marks an unstructured event. e() writes the wrapper map under ue_px when
            // tracker flag g asks for base64 encoding, and under ue_pr as plain JSON otherwise.
            trackerPayload.b("e", "ue");
            trackerPayload.e(map, tracker.g, "ue_px", "ue_pr");
            trackerPayload.b("eid", id);
            // The timestamp is written as its decimal string; for example, 12345 becomes "12345".
            trackerPayload.b("dtm", Long.toString(timestamp));
            trackerPayload.b("p", com.moengage.core.internal.model.b_2.e(tracker.s));
            trackerPayload.b("aid", tracker.f);
            trackerPayload.b("tna", tracker.e);
            trackerPayload.b("tv", "andr-1.4.0");
            com.google.gson.internal.e_2 subject = tracker.c;
            // Subject fields are copied into a new map before they are added, so later changes to
            // the subject's map do not alter this payload.
            if (subject != null) {
                trackerPayload.f(new HashMap((HashMap) subject.b));
            }
            // When flag m is set, a context built by Util.b from tracker.a is appended to the
            // copied list.
            if (tracker.m) {
                arrayList.add(Util.b(tracker.a));
            }
            // Null entries are skipped, so a list holding only nulls still produces a contexts
            // wrapper whose data is an empty list.
            if (arrayList.size() > 0) {
                LinkedList linkedList = new LinkedList();
                for (com.snowplowanalytics.snowplow.tracker.payload.b_2 context : (ArrayList<com.snowplowanalytics.snowplow.tracker.payload.b_2>) arrayList) {
                    if (context != null) {
                        linkedList.add(context.b);
                    }
                }
                HashMap contextMap = new HashMap();
                if ((0 ^ 1) == 0) {
                    throw new IllegalArgumentException("schema cannot be empty.");
                }
                contextMap.put("schema", "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1");
                contextMap.put("data", linkedList);
                // Contexts follow the same encoding choice as the event data: cx when base64 is
                // on, co otherwise.
                trackerPayload.e(contextMap, tracker.g, "cx", "co");
            }
            com.snowplowanalytics.snowplow.tracker.b_2 emitter = tracker.b;
            // Nothing is queued when the emitter has no event store q. Otherwise a kind-16 task
            // stores and sends the payload on the shared background pool.
            if (emitter.q != null) {
                a_2 taskRunnable = new a_2(16, emitter, trackerPayload, false);
                Executor executor;
                // The shared two-thread pool is created lazily under a class lock, so concurrent
                // first calls still create only one pool.
                synchronized (com.snowplowanalytics.snowplow.tracker.Executor.class) {
                    if (com.snowplowanalytics.snowplow.tracker.Executor.a == null) {
                        com.snowplowanalytics.snowplow.tracker.Executor.a = Executors.newScheduledThreadPool(2);
                    }
                    executor = com.snowplowanalytics.snowplow.tracker.Executor.a;
                }
                executor.execute(taskRunnable);
            }
        } else if (!cls.equals(com.snowplowanalytics.snowplow.tracker.events.e_2.class) && !cls.equals(j_2.class)) {
            if (cls.equals(com.snowplowanalytics.snowplow.tracker.events.d_2.class)) {
                com.snowplowanalytics.snowplow.tracker.f_2.a(tracker, (TrackerPayload) event.a(), arrayList, eventId);
                com.moengage.core.internal.model.b_2.i(event);
                throw null;
            }
            // i_2 events get the tracker's flag g in their field e before their a() builds the
            // payload.
            if (cls.equals(i_2.class)) {
                i_2 timingEvent = (i_2) event;
                timingEvent.e = tracker.g;
                com.snowplowanalytics.snowplow.tracker.f_2.a(tracker, timingEvent.a(), arrayList, eventId);
            } else if (!cls.equals(k_2.class) && !cls.equals(com.snowplowanalytics.snowplow.tracker.events.g_2.class)) {
                if (cls.equals(com.snowplowanalytics.snowplow.tracker.events.b_2.class)) {
                    com.moengage.core.internal.model.b_2.i(event);
                    throw null;
                }
                if (cls.equals(com.snowplowanalytics.snowplow.tracker.events.c_2.class)) {
                    com.moengage.core.internal.model.b_2.i(event);
                    throw null;
                }
            } else {
                // k_2 and g_2 events are wrapped the same way as the first branch, but the builder
                // also receives the context list.
                h_2 builder = new h_2();
                builder.d = (com.snowplowanalytics.snowplow.tracker.payload.b_2) event.a();
                builder.a = arrayList;
                builder.c = event.c;
                builder.b = event.b;
                SelfDescribing$Builder selfDescribing = (SelfDescribing$Builder) builder;
                selfDescribing.a.getClass();
                selfDescribing.b.getClass();
                if (!!selfDescribing.b.isEmpty()) {
                    throw new IllegalArgumentException("eventId cannot be empty");
                }
                long timestamp = selfDescribing.c;
                String id = selfDescribing.b;
                selfDescribing.d.getClass();
                com.snowplowanalytics.snowplow.tracker.payload.b_2 eventData = selfDescribing.d;
                boolean base64 = tracker.g;
                TrackerPayload trackerPayload = new TrackerPayload();
                HashMap data = eventData.b;
                HashMap map = new HashMap();
                if ((0 ^ 1) == 0) {
                    throw new IllegalArgumentException("schema cannot be empty.");
                }
                map.put("schema", "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0");
                if (data != null) {
                    map.put("data", data);
                }
                trackerPayload.b("e", "ue");
                trackerPayload.e(map, base64, "ue_px", "ue_pr");
                trackerPayload.b("eid", id);
                trackerPayload.b("dtm", Long.toString(timestamp));
                // Unlike the first branch, no platform, app, tracker or context fields are set
                // here. The payload, the context list and the event id are passed to f_2.a
                // together.
                com.snowplowanalytics.snowplow.tracker.f_2.a(tracker, trackerPayload, arrayList, eventId);
            }
        } else {
            // For e_2 and j_2 events, the event's a() result is used as the finished payload and
            // passed to f_2.a with the contexts and event id.
            com.snowplowanalytics.snowplow.tracker.f_2.a(tracker, (TrackerPayload) event.a(), arrayList, eventId);
        }
    }

    // Runs queued tasks one after another until the queue is empty (state 4 = running, 1 = idle).
    public void b() {
        // Set to 1 once this worker has claimed the executor, so the claim and the counter
        // increment happen only on the first pass through the loop.
        int markedRunning = 0;
        boolean interrupted = false;
        try {
            while (true) {
                // The executor's state and queue are read and changed only while holding the
                // queue's monitor, which is the same lock run() takes when it resets the state
                // after an Error.
                synchronized (((com.google.firebase.concurrent.j_2) this.c).b) {
                    if (markedRunning == 0) {
                        com.google.firebase.concurrent.j_2 executor = (com.google.firebase.concurrent.j_2) this.c;
                        // If the executor is already marked running, this worker returns without
                        // taking a task, so two workers do not drain the queue together.
                        if (executor.c == 4) {
                            return;
                        }
                        // d counts how many times a worker has started draining; it is incremented
                        // before the state becomes 4.
                        executor.d += 1L;
                        executor.c = 4;
                        markedRunning = 1;
                    }
                    // The next task is stored in b so toString() can report it. An empty queue
                    // sets the state back to 1 inside the same lock, so the empty check and the
                    // state change happen as one step for any thread using that lock.
                    if ((this.b = (Runnable) ((com.google.firebase.concurrent.j_2) this.c).b.poll()) == null) {
                        ((com.google.firebase.concurrent.j_2) this.c).c = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so an interrupt does not carry over
                // into the next task, while remembering that one happened.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.b).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from one task is logged and the loop moves on to the next
                    // task. An Error is not caught here and leaves the loop.
                    com.google.firebase.concurrent.j_2.f.log(Level.SEVERE,
                            "Exception while executing runnable " + (Runnable) this.b, e);
                } finally {
                    // Cleared after each task so toString() shows the executor state again between
                    // tasks.
                    this.b = null;
                }
            }
        } finally {
            // Restores the interrupt flag if any task saw it set, so code that owns the thread
            // still observes the interrupt.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        // Each case casts b and c to the types that its kind was created with.
        switch (this.a) {
            // Applies the layout params in c to the view in b.
            case 0:
                ((View) this.b).setLayoutParams((ViewGroup.LayoutParams) this.c);
                return;
            // Cases 1, 3 and 4 each remove a text watcher, held in field d of c's b object, from
            // the text field in b. They differ only in the owner type they cast to.
            case 1:
                {
                    m2 watcher = ((com.google.android.material.textfield.e_2) ((com.google.android.material.textfield.b_2) this.c).b).d;
                    ((EditText) this.b).removeTextChangedListener(watcher);
                    return;
                }
            case 2:
                {
                    // g() is called before field i is updated, so any read of i made inside g()
                    // sees the previous popup state.
                    boolean isPopupShowing = ((AutoCompleteTextView) this.b).isPopupShowing();
                    com.google.android.material.textfield.h_2 owner = (com.google.android.material.textfield.h_2) this.c;
                    ((com.google.android.material.textfield.l_2) owner.b).g(isPopupShowing);
                    ((com.google.android.material.textfield.l_2) owner.b).i = isPopupShowing;
                    return;
                }
            case 3:
                {
                    com.google.android.material.textfield.h_2 watcher = ((com.google.android.material.textfield.l_2) ((com.google.android.material.textfield.b_2) this.c).b).d;
                    ((AutoCompleteTextView) this.b).removeTextChangedListener(watcher);
                    return;
                }
            case 4:
                {
                    com.google.android.material.textfield.h_2 watcher = ((p) ((com.google.android.material.textfield.b_2) this.c).b).d;
                    ((EditText) this.b).removeTextChangedListener(watcher);
                    return;
                }
            // If an Error escapes the worker loop, the executor state is set back to 1 under the
            // queue lock before the Error is rethrown, so the executor is not left marked running
            // with no worker.
            case 5:
                try {
                    b();
                    return;
                } catch (Error e) {
                    synchronized (((com.google.firebase.concurrent.j_2) this.c).b) {
                        ((com.google.firebase.concurrent.j_2) this.c).c = 1;
                    }
                    throw e;
                }
            // Passes the h_2 in b to the static l_2.a together with the l_2 in c.
            case 6:
                com.google.firebase.crashlytics.internal.common.l_2.a((com.google.firebase.crashlytics.internal.common.l_2) this.c,
                        (androidx.work.impl.model.h_2) this.b);
                return;
            // Calls the Callable in b on this thread and passes a listener (e_2 with code 27,
            // holding this task) to i() of the Task it returns. If the call itself throws, the
            // exception fails the TaskCompletionSource in c instead.
            case 7:
                try {
                    ((Task) ((Callable) this.b).call()).i(new androidx.work.impl.utils.e_2(this, 27));
                } catch (Exception e) {
                    ((TaskCompletionSource) this.c).a(e);
                }
                return;
            // Finishes the Activity that hosts c's view, then hands the Bundle in b to the d
            // object of PaytmPGService.b(). Any exception, including a failed cast of the context
            // to Activity, goes to PaytmUtility.e.
            case 8:
                try {
                    ((Activity) ((com.paytm.pgsdk.e_2) this.c).a.getContext()).finish();
                    PaytmPGService.b().d.D((Bundle) this.b);
                } catch (Exception e2) {
                    PaytmUtility.e(e2);
                }
                return;
            // Delivers the string in b to the fingerprint listener reached through c's nested
            // holders.
            case 9:
                ((SimplFingerprintListener) ((m_2) ((com.google.gson.internal.e_2) ((com.moengage.core.internal.storage.database.b_2) this.c).a).b).c)
                        .fingerprintData((String) this.b);
                return;
            // Reports a failure through the same fingerprintData method as a fixed prefix followed
            // by the throwable's message, so the listener receives a string whether the work
            // succeeded or failed.
            case 10:
                ((SimplFingerprintListener) ((m_2) this.c).c)
                        .fingerprintData("Exception in generating fingerprint: " + ((Throwable) this.b).getMessage());
                return;
            case 11:
                {
                    // Passes the fragment's g, the callback key from its j and the string in b to
                    // the static p().
                    SimplZeroClickWebViewFragment simplZeroClickWebViewFragment = (SimplZeroClickWebViewFragment) this.c;
                    SimplZeroClickWebViewFragment.p(simplZeroClickWebViewFragment.g, simplZeroClickWebViewFragment.j.getCallBackKey(), (String) this.b);
                    return;
                }
            // Cases 12 and 13 forward either the token in b to onSuccess or the throwable in b to
            // onFailure of the listener held in c's c field.
            case 12:
                ((SimplZeroClickTokenListener) ((u2) this.c).c).onSuccess((SimplZeroClickTokenAuthorization) this.b);
                return;
            case 13:
                ((SimplZeroClickTokenListener) ((u2) this.c).c).onFailure((Throwable) this.b);
                return;
            case 14:
                {
                    // Sends the payload string in b to the approvals endpoint and reports the
                    // outcome on the main thread. The request does blocking network I/O on the
                    // calling thread, which Android does not allow on the main thread.
                    com.moengage.core.internal.storage.database.b_2 holder = (com.moengage.core.internal.storage.database.b_2) this.c;
                    SSLContext instance;
                    try {
                        // Initialising with nulls uses the default key managers, trust managers
                        // and random source. If the context cannot be made, the error is reported,
                        // the global listener's onError is called, and no request is sent.
                        instance = SSLContext.getInstance("TLS");
                        instance.init(null, null, null);
                    } catch (NoSuchAlgorithmException | KeyManagementException e3) {
                        ExceptionNotifier.getSharedInstance().send(e3);
                        SimplApproval.getInstance().getGlobalSimplUserApprovalListener().onError(e3);
                        return;
                    }
                    // Every socket for this request comes from NoSSLv3SocketFactory wrapped around
                    // the TLS context's factory.
                    NoSSLv3SocketFactory socketFactory = new NoSSLv3SocketFactory(instance.getSocketFactory());
                    HttpsURLConnection httpsURLConnection = null;
                    try {
                        try {
                            // The URL is the base from SimplApproval followed by a fixed path,
                            // with the merchant id and src=android as query parameters.
                            URL url = new URL(SimplApproval.getInstance().getApprovalsApiBaseUrl()
                                    + "simpl_buy/approved?&merchant_id="
                                    + SimplApproval.getInstance().getMerchantId() + "&src=android");
                            url.toString();
                            httpsURLConnection = (HttpsURLConnection) url.openConnection();
                            httpsURLConnection.setSSLSocketFactory(socketFactory);
                            // Both timeouts are 30000 ms (30 s), so an unresponsive server fails
                            // each phase after at most that long.
                            httpsURLConnection.setReadTimeout(30000);
                            httpsURLConnection.setConnectTimeout(30000);
                            httpsURLConnection.setDoInput(true);
                            httpsURLConnection.setDoOutput(true);
                            httpsURLConnection.setRequestMethod("POST");
                            httpsURLConnection.setUseCaches(false);
                            OutputStream outputStream = httpsURLConnection.getOutputStream();
                            JSONObject jSONObject = new JSONObject();
                            // The body is a JSON object with the single key payload; getBytes()
                            // uses the platform default charset, which on Android is UTF-8.
                            jSONObject.put("payload", (String) this.b);
                            outputStream.write(jSONObject.toString().getBytes());
                            outputStream.close();
                            // Only 200 counts as success. The data object supplies approved,
                            // button_text and first_transaction; the opt getters give false or an
                            // empty string for a missing key, while a missing data object throws
                            // and ends in the catch block below.
                            if (httpsURLConnection.getResponseCode() == 200) {
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                                StringBuilder stringBuilder = new StringBuilder();
                                while (true) {
                                    String readLine = bufferedReader.readLine();
                                    if (readLine == null) {
                                        break;
                                    }
                                    stringBuilder.append(readLine);
                                }
                                bufferedReader.close();
                                JSONObject jSONObject2 = new JSONObject(stringBuilder.toString());
                                boolean optBoolean = jSONObject2.getJSONObject("data").optBoolean("approved");
                                String optString = jSONObject2.getJSONObject("data").optString("button_text");
                                boolean optBoolean2 = jSONObject2.getJSONObject("data").optBoolean("first_transaction");
                                com.lansaro.approvalsdk.c_2 successTask = new com.lansaro.approvalsdk.c_2(holder, optBoolean, optString, optBoolean2);
                                new Handler(Looper.getMainLooper()).post(successTask);
                            } else {
                                a_2 taskRunnable;
                                Handler handler;
                                // Codes of 400 and above are read from the error stream, and any
                                // other code from the normal stream. Both paths expect an errors
                                // array and an error_message string; for example, errors ["a","b"]
                                // with message "m" give the text "a\nb\n\nm".
                                if (httpsURLConnection.getResponseCode() >= 400) {
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getErrorStream()));
                                    StringBuilder stringBuilder = new StringBuilder();
                                    while (true) {
                                        String readLine = bufferedReader.readLine();
                                        if (readLine == null) {
                                            break;
                                        }
                                        stringBuilder.append(readLine);
                                    }
                                    bufferedReader.close();
                                    JSONObject jSONObject3 = new JSONObject(stringBuilder.toString());
                                    StringBuilder errors = new StringBuilder();
                                    JSONArray jSONArray = jSONObject3.getJSONArray("errors");
                                    for (int i = 0; i < jSONArray.length(); i++) {
                                        errors.append(jSONArray.getString(i));
                                        errors.append("\n");
                                    }
                                    // The collected text becomes a plain Throwable that a kind-15
                                    // task delivers to the listener's onError on the main thread.
                                    Throwable throwable = new Throwable(errors.toString() + "\n" + jSONObject3.getString("error_message"));
                                    taskRunnable = new a_2(15, holder, throwable, false);
                                    handler = new Handler(Looper.getMainLooper());
                                } else {
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                                    StringBuilder stringBuilder = new StringBuilder();
                                    while (true) {
                                        String readLine = bufferedReader.readLine();
                                        if (readLine == null) {
                                            break;
                                        }
                                        stringBuilder.append(readLine);
                                    }
                                    bufferedReader.close();
                                    JSONObject jSONObject4 = new JSONObject(stringBuilder.toString());
                                    StringBuilder errors = new StringBuilder();
                                    JSONArray jSONArray2 = jSONObject4.getJSONArray("errors");
                                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                                        errors.append(jSONArray2.getString(i2));
                                        errors.append("\n");
                                    }
                                    Throwable throwable = new Throwable(errors.toString() + "\n" + jSONObject4.getString("error_message"));
                                    taskRunnable = new a_2(15, holder, throwable, false);
                                    handler = new Handler(Looper.getMainLooper());
                                }
                                handler.post(taskRunnable);
                            }
                        } catch (Exception e4) {
                            ExceptionNotifier.getSharedInstance().send(e4);
                            a_2 taskRunnable2 = new a_2(15, holder, e4, false);
                            new Handler(Looper.getMainLooper()).post(taskRunnable2);
                            // With no connection opened there is nothing to disconnect, so the
                            // task ends here.
                            if (httpsURLConnection == null) {
                                return;
                            }
                        }
                    } catch (Throwable th2) {
                        if (httpsURLConnection != null) {
                            httpsURLConnection.disconnect();
                        }
                        throw th2;
                    }
                    // Reached after success, after a non-200 response, or after a caught exception
                    // with a connection open.
                    httpsURLConnection.disconnect();
                    return;
                }
            // Passes the throwable in b to onError of the listener held in c's a field; case 14
            // posts this kind to the main thread.
            case 15:
                ((SimplUserApprovalListenerV2) ((com.moengage.core.internal.storage.database.b_2) this.c).a)
                        .onError((Throwable) this.b);
                return;
            case 16:
                {
                    // Runs on the shared background pool: stores the payload in b, then starts the
                    // emitter's send loop unless it is already running.
                    com.snowplowanalytics.snowplow.tracker.b_2 emitter = (com.snowplowanalytics.snowplow.tracker.b_2) this.c;
                    com.snowplowanalytics.snowplow.tracker.storage.a_2 eventStore = emitter.q;
                    // f() decides whether the payload is stored. When it returns false nothing is
                    // inserted, but the send loop may still be started below.
                    if (eventStore.f()) {
                        HashMap map = ((com.snowplowanalytics.snowplow.tracker.payload.a_2) this.b).a();
                        byte[] bytes;
                        try {
                            // The payload map is written with Java serialization into a byte
                            // array. On an IOException the stack trace is printed and the insert
                            // still runs with a null eventData value.
                            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
                            objectStream.writeObject(map);
                            objectStream.close();
                            byteStream.close();
                            bytes = byteStream.toByteArray();
                        } catch (IOException e) {
                            e.printStackTrace();
                            bytes = null;
                        }
                        ContentValues contentValues = new ContentValues(2);
                        contentValues.put("eventData", bytes);
                        ((SQLiteDatabase) eventStore.c).insert("events", null, contentValues);
                        eventStore.getClass();
                    }
                    // compareAndSet lets only one caller change s from false to true and call b(),
                    // so concurrent tasks do not start two send loops.
                    if (emitter.s.compareAndSet(false, true)) {
                        emitter.b();
                    }
                    return;
                }
            // Builds and submits the event in b through a().
            case 17:
                a();
                return;
            // Case 18 and the default case both call t() on a coroutine object, but with b and c
            // swapped: case 18 takes the object from c and the dispatcher from b, and the default
            // case does the reverse.
            case 18:
                ((kotlinx.coroutines.f_2) (kotlinx.coroutines.e_2) this.c).t((CoroutineDispatcher) this.b);
                return;
            default:
                ((kotlinx.coroutines.f_2) (kotlinx.coroutines.e_2) this.b).t((kotlinx.coroutines.android.a_2) this.c);
                return;
        }
    }

    @Override
    public String toString() {
        // Only kind 5 has its own text: it shows the running task while one is executing,
        // otherwise the executor's state name from StateNames.workerStateName.
        if (this.a != 5) {
            return super.toString();
        }
        Runnable runnable = (Runnable) this.b;
        return runnable != null ? "SequentialExecutorWorker{running=" + runnable + "}"
                : "SequentialExecutorWorker{state="
                + com.torsalix.bbinstant.labs.plower.events.StateNames.workerStateName(((com.google.firebase.concurrent.j_2) this.c).c)
                + "}";
    }

    // Same as the three-argument constructor, but with the two objects in reverse order.
    public a_2(int kind, Object target, Object argument, boolean ignored) {
        // Used within this class for kinds 15 and 16, where the target object is passed first.
        this.a = kind;
        this.c = target;
        this.b = argument;
    }

    /**
     * Creates the kind-5 sequential worker. b starts as null, so toString() shows the executor
     * state until a task is taken.
     */
    public a_2(com.google.firebase.concurrent.j_2 executor) {
        this.a = 5;
        this.c = executor;
    }
}
