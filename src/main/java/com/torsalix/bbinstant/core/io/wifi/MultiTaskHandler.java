/*
 * One class supplies many RxJava Single sources and one Observable source, choosing its behaviour
 * from the integer kind given at construction and casting target and argument to the types that
 * branch expects. Kind 0 answers whether a location is known from a Wi-Fi scan state, running
 * blocking rescans and scheduling a delayed action. Kind 1 waits on the command bus and opens a
 * tray, and kind 2 connects a machine and registers a local broadcast receiver. The other kinds
 * call remote services with a bearer token and pass each result to the emitter through consumer
 * objects, setting a cancellable so that disposing the Single tears down the inner work. The
 * Observable subscribe totals tray stock for a category and updates a view holder's sold-out
 * display.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.content.IntentFilter;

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
import com.torsalix.bbinstant.core.io.socket.CommandHub;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.RxBus;
import com.torsalix.bbinstant.ui.discoverability.adapters.CategoryViewHolder;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryModel;
import com.torsalix.bbinstant.ui.discoverability.entity.MachineInfoList;
import com.torsalix.bbinstant.ui.discoverability.entity.TrayInfoList;
import com.torsalix.bbinstant.ui.login.VerifyConsumer;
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Instances are immutable and do no checks, so if kind and the runtime types of target and
 * argument do not match, the cast fails with ClassCastException at subscribe time.
 */
public final class MultiTaskHandler implements SingleOnSubscribe, ObservableOnSubscribe {

    // Selects which callback this instance backs; target and argument are typed per kind.
    public final int kind;
    /**
     * target is the object whose state or services a branch uses, and argument is that branch's
     * per-call input.
     */
    public final Object target, argument;

    public MultiTaskHandler(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kinds 0 to 6 have their own branches, and any other kind falls to the default branch. An
     * exception thrown here, such as a failed cast or the NullPointerException from a getClass()
     * null check, is passed to the Single's onError by Single.create.
     */
    @java.lang.Override
    public void subscribe(SingleEmitter emitter) {
        switch (this.kind) {
            case 0:
                Location loc = (Location) this.argument;
                WifiScanState st = (WifiScanState) this.target;
                st.getClass();

                try {
                    // A location equal to lastLocation is reported as found at once, without
                    // reading the map. A null loc throws here, and the catch below turns that into
                    // false.
                    if (loc.equals(st.lastLocation) && !emitter.isDisposed()) {
                        emitter.onSuccess(true);
                        return;
                    }
                    Object existing = st.locationFound.get(loc);
                    // The else branch runs for an unknown location and also whenever ready is
                    // true. In the ready case it overwrites any cached entry with false before
                    // rescanning. Example: the map holds loc→true and ready is false, so true is
                    // emitted and the method returns.
                    if (existing != null && !st.ready) {
                        Boolean found = (Boolean) st.locationFound.get(loc);
                        // A missing map value counts as not found.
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
                        // Each pass uses up one scanStatus unit, with at most two passes. With
                        // scanStatus 5, two passes leave 3. With scanStatus 1, one pass leaves 0.
                        while (st.scanStatus > 0 && attempt < 2) {
                            st.scanStatus = st.scanStatus - 1;
                            try {
                                WifiConnector conn = WifiConnectorHolder.getConnector();
                                conn.getClass();
                                // blockingGet holds the thread that subscribed this Single until
                                // the MultiTaskHandler2 scan finishes. A failure goes to the empty
                                // catch, and the attempt still counts.
                                List results = (List) Single.create(new MultiTaskHandler2(conn, 0)).blockingGet();
                                st.onScanResults(results);
                            } catch (Exception ignored) {
                            }
                            // The map is read again just after onScanResults, so whatever entry
                            // that call leaves for loc decides this emission.
                            Boolean feasibility = (Boolean) st.locationFound.get(loc);
                            // After onSuccess the RxJava emitter reports itself disposed, so every
                            // later isDisposed guard in this branch turns further emissions into
                            // no-ops.
                            if (feasibility != null && feasibility && !emitter.isDisposed()) {
                                emitter.onSuccess(true);
                            }

                            // ready is cleared after every pass, whether or not the scan
                            // succeeded.
                            st.ready = false;
                            attempt++;
                        }
                        // After the rescans, a two-minute timer runs on a new thread and delivers
                        // WifiUiAction kind 0 on the main thread. Its Disposable is kept in
                        // st.disposables with the state's other subscriptions.
                        Disposable dispose = Completable.timer(2, TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new WifiUiAction(st, 0),
                                        new WifiResultConsumer(0)
                                );
                        st.disposables.add(dispose);
                    }
                    // If no emission has happened yet, this is the final answer, and an absent
                    // entry counts as false.
                    Boolean finalFound = (Boolean) st.locationFound.get(loc);
                    boolean outcome = (finalFound != null && finalFound);
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(outcome);
                    }
                } catch (Exception e) {
                    // Any failure in the lookup or rescan bookkeeping is reported as a false
                    // result, not as an error.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(false);
                    }
                }
                return;
            case 1:
                MachineBase base = (MachineBase) this.target;
                base.getClass();
                RxBus bus = CommandHub.getInstance().bus;
                // The bus subscription is made before open, so a bus event published while or just
                // after the tray opens can reach the emitter.
                Disposable handle = bus.observable.subscribe(
                        new SingleEmitterConsumer(emitter, 2),
                        new SingleEmitterConsumer(emitter, 3)
                );
                Objects.requireNonNull(handle);
                // Disposing the Single disposes the bus subscription through CancelAction kind 3.
                emitter.setCancellable(new CancelAction(handle, 3));

                Tray tray = (Tray) this.argument;
                // A false return from open becomes an error. In RxJava, onError also runs the
                // cancellable, which ends the bus subscription.
                if (!base.transactor.open(tray)) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("Transactor is not hooked"));
                    }
                }
                return;
            case 2:
                WifiMachine machine = (WifiMachine) this.target;
                machine.getClass();
                // The receiver holds the machine, the emitter and the tray, so the broadcasts it
                // receives are what complete this Single.
                BluetoothResultReceiver receiver =
                        new BluetoothResultReceiver(machine, emitter, (Tray) this.argument);

                machine.transactor.connect();

                // Records the connection attempt for analytics, keyed by the machine entity's BLE
                // MAC address.
                PlowUtils.ConnectionHelper
                        .trackBleConnection(1, machine.entity.getBleMacAddress());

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

                // Because the receiver is registered with LocalBroadcastManager, only broadcasts
                // sent in-process through that manager reach it.
                broadcastManager.registerReceiver(receiver, filter);

                // CancelAction kind 2 takes the receiver, while the other branches pass kind 3
                // with a Disposable. It runs when the Single is disposed.
                emitter.setCancellable(
                        new CancelAction(receiver, 2)
                );
                return;
            case 3:
                OfferRepository offerRepo = (OfferRepository) this.target;
                offerRepo.getClass();


                // The token is read at each subscription, so a resubscribe picks up the current
                // token. A null token would give the text "Bearer null" through string
                // concatenation.
                String token = "Bearer " + PreferenceStore.getInstance().getAccessToken();


                // Success and failure are forwarded through SingleEmitterConsumer codes 5 and 6.
                Disposable subscription = offerRepo
                        .service
                        .getOffers((String) this.argument, token)
                        .subscribe(
                                new SingleEmitterConsumer(emitter, 5),
                                new SingleEmitterConsumer(emitter, 6)
                        );

                Objects.requireNonNull(subscription);

                emitter.setCancellable(
                        new CancelAction(subscription, 3)
                );

                return;
            case 4:
                PaymentManager manager = (PaymentManager) this.target;

                LinkedHashMap methodsByType = manager.methodsByType;
                PaymentType requestedType = (PaymentType) this.argument;

                // The handler is looked up by the requested type. If none is registered,
                // requireNonNull throws, and Single.create passes that to onError.
                PaymentHandler method =
                        (PaymentHandler) methodsByType.get(requestedType);

                Objects.requireNonNull(method);

                PaymentMethod paymentMethod = (PaymentMethod) method;
                PaymentRepository paymentRepository = paymentMethod.repository;

                // The type sent to the repository comes from the method's paymentState, not from
                // requestedType, and the cast assumes that state is a PaymentBalance.
                PaymentType paymentType =
                        ((PaymentBalance) paymentMethod.paymentState).paymentType;

                paymentRepository.getClass();

                // On success, VerifyConsumer gets the manager, the requested type and the emitter.
                // Errors go through SingleEmitterConsumer code 8.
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
                // The OTP argument becomes a query parameter on this endpoint path, which
                // verifyOtp receives together with the bearer header.
                String otpRequest = "kwik24/v2/payment/employerwallet/activate?otp=" + (String) this.argument;
                String employerToken = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable dispose = employerRepo.employerService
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
                // This mirrors kind 5 but uses a different endpoint and reports through consumer
                // codes 21 and 22.
                String activateEndpoint = "kwik24/v2/payment/lazypay/activate?otp=" + (String) this.argument;
                String lazyPayToken = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                Disposable task = lazyRepo.lazyPayService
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
                String authToken = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                // The request body has the shape {"user":{"phoneNo":argument}}.
                JsonObject phoneUser = new JsonObject();
                phoneUser.addProperty("phoneNo", (String) this.argument);
                JsonObject body = new JsonObject();
                body.add("user", phoneUser);
                Disposable paytmOtp = paytmRepo.paytmService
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

    /**
     * The view holder is updated directly, and this method sends no items and no completion to the
     * emitter.
     */
    @java.lang.Override
    public void subscribe(ObservableEmitter emitter) {
        CategoryModel category = (CategoryModel) this.target;
        CategoryViewHolder vh = (CategoryViewHolder) this.argument;

        int totalStock = 0;

        for (MachineInfoList machineInfo : category.getMachineInfoList()) {
            for (TrayInfoList trayInfo : machineInfo.getTrayInfoList()) {
                // The stock count adds up every tray quantity across every machine in the
                // category. Example: trays holding 2 and 0 give 2, so the layout is GONE. No trays
                // at all, or only zeros, gives 0, so the layout is VISIBLE.
                totalStock = totalStock + trayInfo.getQuantity();
            }
        }

        int visibility =
                (totalStock == 0) ? android.view.View.VISIBLE
                        : android.view.View.GONE;


        vh.soldOutLayout.setVisibility(visibility);

        // The buy text is set only when the category is sold out and is otherwise left as it was,
        // so a reused holder keeps its earlier text.
        if (totalStock == 0) {
            vh.buyText.setText("SOLD OUT");
        }
    }
}
