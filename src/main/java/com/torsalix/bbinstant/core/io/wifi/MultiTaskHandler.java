package com.torsalix.bbinstant.core.io.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Trace;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.BluetoothResultReceiver;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.machine.impl.SingleEmitterConsumer;
import com.torsalix.bbinstant.core.machine.impl.WifiMachine;
import com.torsalix.bbinstant.core.offers.OfferRepository;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.repository.EmployerRepository;
import com.torsalix.bbinstant.core.payments.repository.LazyPayRepository;
import com.torsalix.bbinstant.core.payments.repository.PaymentMethodOnSubscribe;
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository;
import com.torsalix.bbinstant.core.payments.repository.PaytmRepository;
import com.torsalix.bbinstant.core.payments.repository.ResponseConsumer;
import com.torsalix.bbinstant.core.rx.RxBus;
import com.torsalix.bbinstant.ui.discoverability.adapters.CategoryViewHolder;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryModel;
import com.torsalix.bbinstant.ui.discoverability.entity.MachineInfoList;
import com.torsalix.bbinstant.ui.discoverability.entity.TrayInfoList;
import com.torsalix.bbinstant.ui.login.VerifyConsumer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * One class backs many single-method callback interfaces. kind picks the branch, and the casts of
 * target and argument are only valid for the matching kind.
 */
public final class MultiTaskHandler implements SingleOnSubscribe, ObservableOnSubscribe,
        com.google.android.datatransport.runtime.synchronization.b_2,
        com.google.android.datatransport.runtime.scheduling.persistence.j_2,
        com.google.firebase.inject.a_2, OnCompleteListener, com.google.android.gms.tasks.a_2,
        com.google.firebase.components.e_2 {

    // Selects which callback this instance backs; target and argument are typed per kind.
    public final int kind;
    public final Object target, argument;

    /**
     * Nothing here checks kind against the objects passed. A mismatch only appears as a
     * ClassCastException when the callback runs.
     */
    public MultiTaskHandler(int kind, Object obj1, Object obj2) {
        this.kind = kind;
        this.target = obj1;
        this.argument = obj2;
    }

    private Object clearTokenEntry(Task task) {
        com.google.firebase.messaging.i_2 manager = (com.google.firebase.messaging.i_2) this.target;
        String token = (String) this.argument;
        // The removal holds the manager's own lock, so it is serialized with any other code that
        // synchronizes on the manager.
        synchronized (manager) {
            ((ArrayMap) manager.b).remove(token);
        }
        // The task is returned unchanged, so the next continuation sees the original result.
        return task;
    }

    private Object applyFetchResult(Task task) {
        com.google.firebase.remoteconfig.internal.h_2 handler =
                (com.google.firebase.remoteconfig.internal.h_2) this.target;
        Date requestTime = (Date) this.argument;
        handler.getClass();

        // On success the stored time is the request time passed in, not the time the result
        // arrived.
        if (task.q()) {
            com.google.firebase.remoteconfig.internal.k_2 metadata = handler.g;
            // Both keys go into a single editor under metadata.b, so they are written together
            // relative to other holders of that lock. apply() commits asynchronously.
            synchronized (metadata.b) {
                metadata.a.edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", requestTime.getTime())
                        .apply();
            }
            return task;
        }

        Exception err = task.l();
        if (err != null) {
            // Failures of type f_2 take g(), all other failures take f(), and a failed task with
            // no exception records nothing.
            if (err instanceof com.google.firebase.remoteconfig.f_2) {
                handler.g.g();
            } else {
                handler.g.f();
            }
        }
        return task;
    }


    @Override
    public Object A(@androidx.annotation.NonNull Task task) {
        switch (this.kind) {
            case 14:
                // The result is read as an Integer only when s() is true. Any other result, or s()
                // being false, returns the original task unchanged.
                if (okhttp3.internal.platform.b_2.s() && ((Integer) task.m()).intValue() == 402) {
                    Context ctx = (Context) this.target;
                    Intent in = (Intent) this.argument;
                    return com.google.firebase.messaging.i_2.a(ctx, in)
                            .j(new androidx.arch.core.executor.a_2(1), new com.google.firebase.concurrent.h_2(9));
                }
                return task;
            case 15:
                return clearTokenEntry(task);
            case 17:
                applyFetchResult(task);
                return task;
            case 18:
                com.google.firebase.remoteconfig.internal.h_2 handler =
                        (com.google.firebase.remoteconfig.internal.h_2) this.target;
                Map headers = (Map) this.argument;
                return handler.b(task, 0L, headers);
            default:
                com.google.firebase.remoteconfig.internal.m_2 fetcher =
                        (com.google.firebase.remoteconfig.internal.m_2) this.target;
                Task taskRef = (Task) this.argument;
                fetcher.getClass();
                Integer responseCode = null;
                HttpURLConnection http = null;
                try {
                    if (!taskRef.q()) {
                        Exception ex = taskRef.l();
                        // Wrapping the upstream failure in an IOException routes it through the
                        // catch below, leaving responseCode null so the finally block treats it as
                        // retryable.
                        throw new IOException(ex);
                    }

                    // Paired with i(false) in the finally block, so the true flag is cleared on
                    // every exit path, including exceptions that are not IOExceptions.
                    fetcher.i(true);
                    http = (HttpURLConnection) taskRef.m();
                    int statusCode = http.getResponseCode();
                    responseCode = Integer.valueOf(statusCode);

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // c is written under the fetcher's lock so it is serialized with other
                        // code that synchronizes on the fetcher.
                        synchronized (fetcher) {
                            fetcher.c = 8;
                        }
                        fetcher.o.e(com.google.firebase.remoteconfig.internal.k_2.f, 0);
                        fetcher.k(http).j0();
                    }

                } catch (IOException e) {
                    // Handled below: a missing status code counts as retryable.
                } finally {

                    // This runs in finally for every outcome, so http is still null here when the
                    // upstream task failed before a connection was obtained.
                    com.google.firebase.remoteconfig.internal.m_2.b(http);
                    fetcher.i(false);

                    // A null code means no HTTP status was read, either because the upstream task
                    // failed or because reading the connection threw, and that case is always
                    // treated as retryable.
                    boolean isRetryable =
                            responseCode == null || com.google.firebase.remoteconfig.internal.m_2.d(responseCode);

                    if (isRetryable) {
                        fetcher.n.getClass();
                        fetcher.l(new Date(System.currentTimeMillis()));
                    }


                    // responseCode is non-null on this path, so unboxing it for the comparison
                    // cannot throw.
                    if (!isRetryable && responseCode != HttpURLConnection.HTTP_OK) {

                        String msg = String.format(
                                "Unable to connect to the server. Try again in a few minutes. "
                                        + "HTTP status code: %d",
                                responseCode
                        );

                        // http is non-null here because a non-null responseCode implies
                        // getResponseCode() succeeded on it.
                        if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            msg = com.google.firebase.remoteconfig.internal.m_2.f(http.getErrorStream());
                        }

                        new com.google.firebase.remoteconfig.g_2(responseCode, 0, msg);
                        fetcher.g();
                    } else {
                        fetcher.h();
                    }
                }

                // The result is always the same completed value whatever the fetch outcome, so
                // callers learn nothing from it. Only exceptions other than IOException escape,
                // after the finally block has run.
                return com.google.firebase.b_2.C(null);
        }
    }

    /**
     * Loads up to config.b events for the context's own priority, fills any spare capacity from
     * the other priorities, then attaches each event's stored metadata.
     */
    @java.lang.Override
    public java.lang.Object apply(java.lang.Object obj) {
        com.google.android.datatransport.runtime.scheduling.persistence.l_2 dbStore =
                (com.google.android.datatransport.runtime.scheduling.persistence.l_2) target;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        com.google.android.datatransport.runtime.scheduling.persistence.a_2 config = dbStore.d;

        TransportContext ctx = (TransportContext) argument;
        List events = dbStore.g(db, ctx, config.b);

        // Fill the remaining batch capacity with events of the other priorities.
        for (com.google.android.datatransport.c_2 priority : com.google.android.datatransport.c_2.values()) {
            // The context's own priority was already loaded above, so it is skipped to avoid
            // reading the same events twice.
            if (priority == ctx.d()) {
                continue;
            }

            int sizeNow = events.size();
            // With a limit of 200 and 150 events already loaded, at most 50 more are taken from
            // this priority.
            int remaining = config.b - sizeNow;
            if (remaining <= 0) {
                break;
            }

            events.addAll(
                    dbStore.g(db, ctx.e(priority), remaining)
            );
        }


        Map metadataMap = new HashMap();


        // Builds a clause such as "event_id IN (3,7,9)", with commas only between ids and none
        // after the last.
        StringBuilder idAppender = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            idAppender.append(((PersistedEvent) events.get(i)).b());
            if (i < events.size() - 1) {
                idAppender.append(',');
            }
        }
        idAppender.append(')');

        Cursor metadataRow =
                db.query(
                        "event_metadata",
                        new String[]{"event_id", "name", "value"},
                        idAppender.toString(),
                        null,
                        null,
                        null,
                        null
                );

        try {
            while (metadataRow.moveToNext()) {
                long id = metadataRow.getLong(0);

                Set set = (Set) metadataMap.get(id);
                if (set == null) {
                    set = new HashSet();
                    metadataMap.put(id, set);
                }

                set.add(
                        new com.google.android.datatransport.runtime.scheduling.persistence.k_2(
                                metadataRow.getString(1),
                                metadataRow.getString(2)
                        )
                );
            }


        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            metadataRow.close();
        }

        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) iterator.next();

            if (!metadataMap.containsKey(event.b())) {
                continue;
            }

            com.google.android.datatransport.runtime.h_2 builder = event.a().i();


            for (com.google.android.datatransport.runtime.scheduling.persistence.k_2 metadataKv
                    : (Set<com.google.android.datatransport.runtime.scheduling.persistence.k_2>) metadataMap.get(event.b()))
                builder.a(metadataKv.a, metadataKv.b);

            // Replacing through the iterator keeps the list order. Events with no metadata rows
            // are left as loaded.
            iterator.set(
                    new com.google.android.datatransport.runtime.scheduling.persistence.b_2(
                            event.b(),
                            event.c(),
                            builder.c()
                    )
            );
        }


        // The same list is returned, with the metadata-bearing entries replaced in place.
        return events;
    }

    @java.lang.Override
    public java.lang.Object execute() {
        switch (kind) {
            case 9:
                com.google.android.datatransport.runtime.scheduling.persistence.l_2 repo =
                        (com.google.android.datatransport.runtime.scheduling.persistence.l_2)
                                ((com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2) target).c;

                repo.getClass();

                Iterable ids = (Iterable) argument;

                Iterator it = ids.iterator();
                // An empty id list returns before the database is opened, so no DELETE with an
                // empty "in" list is compiled.
                if (!it.hasNext()) {
                    return null;
                }

                String where =
                        "DELETE FROM events WHERE _id in " +
                                com.google.android.datatransport.runtime.scheduling.persistence.l_2.j(ids);

                SQLiteDatabase db = repo.a();

                SQLiteStatement deleteStmt =
                        db.compileStatement(where);

                deleteStmt.execute();
                return null;

            default:
                com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2 helper =
                        (com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2) target;
                Map errorPayloads = (Map) argument;

                helper.getClass();

                for (Object entryObj : errorPayloads.entrySet()) {

                    Map.Entry entry = (Map.Entry) entryObj;

                    // Each entry maps a key to an error count, and every count is recorded with
                    // the INVALID_PAYLOD cause.
                    int errorCount = ((Integer) entry.getValue()).intValue();

                    com.google.android.datatransport.runtime.firebase.transport.c_2 cause =
                            com.google.android.datatransport.runtime.firebase.transport.c_2.INVALID_PAYLOD;

                    String key = (String) entry.getKey();

                    ((com.google.android.datatransport.runtime.scheduling.persistence.l_2) helper.i)
                            .h(errorCount, cause, key);
                }

                return null;
        }
    }

    @java.lang.Override
    public void subscribe(SingleEmitter emitter) {
        switch (this.kind) {
            case 0:
                Location loc = (Location) this.argument;
                WifiScanState st = (WifiScanState) this.target;
                st.getClass();

                try {
                    // A request for the same location as the last one reports success at once
                    // without scanning.
                    if (loc.equals(st.lastLocation) && !emitter.isDisposed()) {
                        emitter.onSuccess(true);
                        return;
                    }
                    Object existing = st.locationFound.get(loc);
                    // A cached answer for this location is returned while a scan is not ready. A
                    // first request stores false as a placeholder until a scan marks it found.
                    if (existing != null && !st.ready) {
                        Boolean found = (Boolean) st.locationFound.get(loc);
                        boolean success = (found == null) ? false : found;
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(success);
                        }
                        if (!st.ready) {
                            return;
                        }
                    } else {
                        st.locationFound.put(loc, false);
                    }

                    // Rescan at most twice while attempts remain, then schedule a reset.
                    if (st.scanStatus > 0) {
                        int attempt = 0;
                        // scanStatus is a budget kept on the shared state, so attempts used here
                        // are gone for later calls until something restores it.
                        while (st.scanStatus > 0 && attempt < 2) {
                            st.scanStatus = st.scanStatus - 1;
                            try {
                                WifiConnector conn = WifiConnectorHolder.getConnector();
                                conn.getClass();
                                // blockingGet blocks whichever thread is running this subscribe
                                // until the scan completes.
                                List results = (List) Single.create(new WifiScanOnSubscribe(conn, 0)).blockingGet();
                                st.onScanResults(results);
                            } catch (Exception ignored) {
                            }
                            Boolean feasibility = (Boolean) st.locationFound.get(loc);
                            // A Single takes only its first signal, so once true is emitted here,
                            // the later onSuccess calls are ignored.
                            if (feasibility != null && feasibility && !emitter.isDisposed()) {
                                emitter.onSuccess(true);
                            }

                            st.ready = false;
                            attempt++;
                        }
                        // After two minutes WifiUiAction runs on the main thread. Keeping the
                        // disposable in st.disposables lets the state cancel it.
                        Disposable dispose = Completable.timer(2, TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new WifiUiAction(st, 0),
                                        new WifiResultConsumer(0)
                                );
                        st.disposables.add(dispose);
                    }
                    Boolean finalFound = (Boolean) st.locationFound.get(loc);
                    boolean outcome = (finalFound != null && finalFound);
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(outcome);
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(false);
                    }
                }
                return;
            case 1:
                MachineBase base = (MachineBase) this.target;
                base.getClass();
                RxBus bus = (RxBus) com.lansaro.android.fingerprint.a.h_2.m().b;
                // The subscription is made before transact() so a reply posted on the bus cannot
                // be missed.
                Disposable handle = bus.subject.subscribe(
                        new SingleEmitterConsumer(emitter, 2),
                        new SingleEmitterConsumer(emitter, 3)
                );
                Objects.requireNonNull(handle);
                emitter.setCancellable(new CancelAction(handle, 3));

                Tray tray = (Tray) this.argument;
                // A false result means the transaction was not started and the Single fails.
                // Otherwise the result arrives through the bus subscription.
                if (!base.transactor.transact(tray)) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("Transactor is not hooked"));
                    }
                }
                return;
            case 2:
                WifiMachine machine = (WifiMachine) this.target;
                machine.getClass();
                BluetoothResultReceiver receiver =
                        new BluetoothResultReceiver(machine, emitter, (Tray) this.argument);

                // The connector is prepared and the connection tracked before the receiver starts
                // listening for Bluetooth broadcasts.
                machine.bleConnector.prepare();

                PlowUtils.ConnectionHelper
                        .trackBleConnection(1, machine.machineInfo.getBleMacAddress());

                LocalBroadcastManager broadcastManager =
                        LocalBroadcastManager.getInstance(App.instance);

                IntentFilter filter = new IntentFilter();

                filter.addAction("com.bibox.bisoft.BLUETOOTH_CONNECTED");
                filter.addAction("com.bibox.bisoft.BLUETOOTH_DISCONNECTED");
                filter.addAction("com.bibox.bisoft.BLUETOOTH_SENDINIG_COMPLETE");
                filter.addAction("com.bibox.bisoft.BLUETOOTH_SENDINIG_INTERRUPTED");
                filter.addAction("com.bibox.bisoft.BLUETOOTH_SERVICES_DISCOVERED");
                filter.addAction("com.bibox.bisoft.BLUETOOTH_DISCOVER_FINISHED");
                filter.addAction("com.bibox.bisoft.BLUETOOTH_DEVICE_NOT_IN_RANGE");
                filter.addAction("com.bibox.bisoft.BLUETOOTH_WRITE_PROGRESS");
                filter.addAction("com.bibox.bisoft.BLUETOOTH_DATA_AVAILABLE");
                filter.addAction("com.bibox.bisoft.BLUETOOTH_SENDINIG_COMPLETE");

                broadcastManager.registerReceiver(receiver, filter);

                // Disposing the Single passes the registered receiver to CancelAction.
                emitter.setCancellable(
                        new CancelAction(receiver, 2)
                );
                return;
            case 3:
                OfferRepository offerRepo = (OfferRepository) this.target;
                offerRepo.getClass();


                String token = androidx.recyclerview.widget.c_2.j(new StringBuilder("Bearer "));


                Disposable subscription = offerRepo
                        .service
                        .getOffers((String) this.argument, token)
                        .subscribe(
                                new SingleEmitterConsumer(emitter, 5),
                                new SingleEmitterConsumer(emitter, 6)
                        );

                Objects.requireNonNull(subscription);

                // Disposing the Single disposes the offers request subscription.
                emitter.setCancellable(
                        new CancelAction(subscription, 3)
                );

                return;
            case 4:
                PaymentManager manager = (PaymentManager) this.target;

                LinkedHashMap methodsByType = manager.methodsByType;
                PaymentType requestedType = (PaymentType) this.argument;

                PaymentHandler method =
                        (PaymentHandler) methodsByType.get(requestedType);

                // No handler for the requested type ends in a NullPointerException, which
                // Single.create delivers to the emitter as onError.
                Objects.requireNonNull(method);

                PaymentMethod paymentMethod = (PaymentMethod) method;
                PaymentRepository paymentRepository = paymentMethod.repository;

                // The balance is queried with the type stored in the method's state, while the
                // requested type is passed on to the consumer.
                PaymentType paymentType =
                        ((PaymentBalance) paymentMethod.paymentState).paymentType;

                paymentRepository.getClass();

                Disposable disposable =
                        Single.create(new PaymentMethodOnSubscribe(paymentRepository, paymentType, 0))
                                .subscribe(
                                        new VerifyConsumer(
                                                manager,
                                                requestedType,
                                                emitter,
                                                2
                                        ),
                                        new SingleEmitterConsumer(
                                                emitter,
                                                8
                                        )
                                );

                Objects.requireNonNull(disposable);

                emitter.setCancellable(
                        new CancelAction(disposable, 3)
                );

                return;
            case 5:
                EmployerRepository employerRepo = (EmployerRepository) this.target;
                employerRepo.getClass();
                String otpRequest = "kwik24/v2/payment/employerwallet/activate?otp=" + (String) this.argument;
                String employerToken = androidx.recyclerview.widget.c_2.j(new StringBuilder("Bearer "));
                Disposable dispose = employerRepo.service
                        .verifyOtp(otpRequest, employerToken)
                        .subscribe(
                                new SingleEmitterConsumer(emitter, 11),
                                new SingleEmitterConsumer(emitter, 12)
                        );
                Objects.requireNonNull(dispose);
                emitter.setCancellable(new CancelAction(dispose, 3));
                return;
            case 6:
                LazyPayRepository lazyRepo = (LazyPayRepository) this.target;
                lazyRepo.getClass();
                String activateEndpoint = "kwik24/v2/payment/lazypay/activate?otp=" + (String) this.argument;
                String lazyPayToken = androidx.recyclerview.widget.c_2.j(new StringBuilder("Bearer "));
                Disposable task = lazyRepo.service
                        .verifyOtp(activateEndpoint, lazyPayToken)
                        .subscribe(
                                new SingleEmitterConsumer(emitter, 21),
                                new SingleEmitterConsumer(emitter, 22)
                        );
                Objects.requireNonNull(task);
                emitter.setCancellable(new CancelAction(task, 3));
                return;
            default:
                PaytmRepository paytmRepo = (PaytmRepository) this.target;
                paytmRepo.getClass();
                String authToken = androidx.recyclerview.widget.c_2.j(new StringBuilder("Bearer "));
                JsonObject phoneUser = new JsonObject();
                // For the phone number "9876543210" the body is {"user":{"phoneNo":"9876543210"}}.
                phoneUser.addProperty("phoneNo", (String) this.argument);
                JsonObject body = new JsonObject();
                body.add("user", phoneUser);
                Disposable paytmOtp = paytmRepo.service
                        .requestOtp("auth/v2/payment/register/", authToken, body)
                        .subscribe(
                                new ResponseConsumer(emitter, 9),
                                new ResponseConsumer(emitter, 10)
                        );
                Objects.requireNonNull(paytmOtp);
                emitter.setCancellable(new CancelAction(paytmOtp, 3));
                return;
        }
    }

    @java.lang.Override
    public void subscribe(ObservableEmitter emitter) {
        CategoryModel m = (CategoryModel) this.target;
        CategoryViewHolder vh = (CategoryViewHolder) this.argument;

        int totalStock = 0;

        // Quantities from every tray of every machine are summed. For example, trays of 0, 2 and 0
        // give 2, so the item is not sold out.
        for (MachineInfoList machineInfo : m.getMachineInfoList()) {
            for (TrayInfoList trayInfo : machineInfo.getTrayInfoList()) {
                totalStock = totalStock + trayInfo.getQuantity();
            }
        }

        // The overlay shows only when no tray across all machines has stock.
        int visibility =
                (totalStock == 0) ? android.view.View.VISIBLE
                        : android.view.View.GONE;


        vh.soldOutView.setVisibility(visibility);

        if (totalStock == 0) {
            vh.buyText.setText("SOLD OUT");
        }
    }

    @Override
    public void onComplete(Task task) {
        int flag = com.google.firebase.messaging.EnhancedIntentService.f;
        EnhancedIntentService service = (EnhancedIntentService) this.target;
        // The intent is passed on once the task completes, whether it succeeded or failed.
        service.a((Intent) this.argument);
    }

    @java.lang.Override
    public void c(com.google.firebase.inject.b_2 handler) {
        com.google.firebase.inject.a_2 first = (com.google.firebase.inject.a_2) this.target;
        com.google.firebase.inject.a_2 second = (com.google.firebase.inject.a_2) this.argument;
        // The handler is registered with the first target before the second.
        first.c(handler);
        second.c(handler);
    }

    @Override
    public Object e(androidx.core.provider.e_2 container) {
        switch (this.kind) {
            case 16:
                Context context = (Context) container.a(Context.class);
                String version = ((androidx.core.view.i_2) this.argument).d(context);
                // The version is resolved from the container's Context and paired with the name
                // held in target.
                return new com.google.firebase.platforminfo.a_2((String) this.target, version);

            default:
                String tagName = (String) this.target;
                com.google.firebase.components.b_2 library = (com.google.firebase.components.b_2) this.argument;
                String sectionName = tagName;
                try {
                    // Trace.beginSection throws IllegalArgumentException for names longer than 127
                    // characters.
                    Trace.beginSection(sectionName);
                    return library.f.e(container);
                } finally {
                    // Ending the section in finally keeps begin and end balanced even when the
                    // factory throws.
                    Trace.endSection();
                }
        }
    }
}
