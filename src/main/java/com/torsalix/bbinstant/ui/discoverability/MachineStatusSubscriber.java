/*
 * Decides how a machine can be reached and emits a matching machine object, using blocking network
 * calls that hold the subscribing thread until they finish. Stage 0 asks the machine's local
 * address for its status and emits OfflineMachine2 or OfflineMachine depending on the reply. Any
 * other stage checks for internet access and asks the cloud for the machine's status, emitting
 * CloudMachine on success. Each stage first posts a wait message on the use case's rxBus and emits
 * an error when it cannot decide, unless the subscriber has already disposed.
 */
package com.torsalix.bbinstant.ui.discoverability;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.machine.MachineRepository;
import com.torsalix.bbinstant.core.machine.MachineService;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.impl.CloudMachine;
import com.torsalix.bbinstant.core.machine.impl.OfflineMachine;
import com.torsalix.bbinstant.core.machine.impl.OfflineMachine2;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;
import com.torsalix.bbinstant.core.utils.NetworkUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public final class MachineStatusSubscriber implements SingleOnSubscribe {
    public final int stage;
    public final WifiConnectUseCase manager;
    public final MachineEntity machine;

    public MachineStatusSubscriber(WifiConnectUseCase manager, MachineEntity machine, int type) {
        this.stage = type;
        this.manager = manager;
        this.machine = machine;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {

        switch (this.stage) {
            case 0: {
                // ask the machine over the local network whether it is reachable
                manager.rxBus.post("Please wait…");

                CloudClient.getInstance();
                String offlineIpAddress = machine.getOfflineIpAddress();
                machine.getOfflinePort();

                // The service is built for the machine's offline IP address, so the status request
                // goes straight to the machine and not to the cloud.
                MachineService service = (MachineService) CloudClient.createHttpsRetrofit(offlineIpAddress).create(MachineService.class);

                try {
                    Single localMachineStatus = service.getLocalMachineStatus();
                    long timeout = 6L;
                    TimeUnit unit = TimeUnit.SECONDS;
                    // The timeout is applied before retryWhen, so each attempt gets its own 6
                    // seconds and a timed-out attempt is retried under RetryWithDelay instead of
                    // ending the whole call.
                    Single single = localMachineStatus.timeout(timeout, unit);
                    single = single.retryWhen(new RetryWithDelay(3, 1, unit));
                    Object result = single.blockingGet();

                    Response response = (Response) result;
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        // The body is read as a String: any text containing "false" yields
                        // OfflineMachine2, and any other non-null successful body yields
                        // OfflineMachine.
                        if (((String) response.body()).contains("false") && !emitter.isDisposed()) {
                            emitter.onSuccess(new OfflineMachine2(machine));
                            PlowUtils.Debug.log("dispatching sudo-offline machine");
                            return;
                        }

                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(new OfflineMachine(machine));
                            PlowUtils.Debug.log("dispatching offline machine");
                            return;
                        }
                    }
                } catch (Exception e) {
                    String message = e.getLocalizedMessage();
                    PlowUtils.Debug.log(new StringBuilder().append("local status failed, ").append(message).toString());
                }

                // Reached when the reply was null, unsuccessful or had no body, or after an
                // exception; a disposed emitter gets nothing.
                if (!emitter.isDisposed()) {
                    PlowUtils.Debug.log("Can't go ahead with wifi network");
                    emitter.onError((new Throwable("failed with offline and sudo offline")));
                    return;
                }

                return;
            }

            default: {
                // ask the cloud whether the machine is online
                MachineEntity machine = this.machine;
                this.manager.rxBus.post("Please wait…");

                try {
                    PlowUtils.Debug.log("predicting in online");

                    MachineRepository machineRepository = new MachineRepository();
                    // A missing connection is checked once more after one second before the cloud
                    // check is skipped.
                    boolean internetAvailable = NetworkUtils.isInternetAvailable();
                    if (!internetAvailable) {
                        Thread.sleep(1000L);
                        internetAvailable = NetworkUtils.isInternetAvailable();
                    }
                    PlowUtils.Debug.log("isInternetAvailable : " + internetAvailable);

                    if (internetAvailable) {
                        PlowUtils.Debug.log("checking cloud machine status");
                        Response response = (Response) machineRepository.fetchMachineStatus(machine.getId())
                                .blockingGet();

                        PlowUtils.Debug.log(new StringBuilder()
                                .append("cloud machine status ").append(response != null ? (Object) response.code() : "response null").toString());
                        // Any successful HTTP code (200 to 299) counts as online; the body is not
                        // read.
                        if (response != null && response.isSuccessful() && !emitter.isDisposed()) {
                            emitter.onSuccess(new CloudMachine(machine));
                            PlowUtils.Debug.log("dispatching Online machine");
                            return;
                        }
                    }
                } catch (Exception e) {
                    // any failure ends in the error below
                }

                // Also reached when there was no internet, when the cloud answered with an error
                // code, or when the sleep or request threw.
                if (!emitter.isDisposed()) {
                    PlowUtils.Debug.log("Can't go ahead with online");
                    emitter.onError((new RuntimeException("Can't go ahead with online.")));
                }
                return;
            }
        }
    }

}
