package com.torsalix.bbinstant.ui.discoverability;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.impl.CloudMachine;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;
import com.torsalix.bbinstant.core.rx.RxBus;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.core.io.wifi.WifiConnectorHolder;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Holds the discover screen's connection state and the machine in use. These outlive configuration
 * changes.
 */
public class DiscoveryViewModel extends ViewModel {

    public MutableLiveData categoriesLiveData = new MutableLiveData();
    public MutableLiveData dataLiveData = new MutableLiveData();
    public CompositeDisposable disposables = new CompositeDisposable();
    public Disposable connectDisposable;
    public MachineBase machine;

    /**
     * When the connection mode is offline, the machine is swapped for a CloudMachine under the
     * same conditions in which getPaymentMode returns non-zero. Those are: a selected payment
     * method that cannot pay at once, or
     * ZETASODEXO with the wallet not enabled or the balance at or below the minimum.
     */
    public static void connectMachine(DiscoveryViewModel viewModel, MachineBase machine) {
        if (Transactor.isOffline(machine.transactor.mode)) {
            MachineBase machineBase = null;
            PaymentManager paymentManager = PaymentManager.getInstance();

            // switches to the cloud machine unless the wallet balance is sufficient
            if (!paymentManager.getMethod(paymentManager.selectedType).isImmediate())
                machineBase = new CloudMachine(machine.entity);

            else if (PaymentType.ZETASODEXO == paymentManager.selectedType) {
                if (!PreferenceStore.getInstance().getBoolean("was_wallet_enabled")
                        || (int) ((PaymentBalance) ((PaymentMethod) paymentManager.getMethod(paymentManager.selectedType)).paymentState).balance
                        <= PreferenceStore.getInstance().getPreferences().getInt("min_balance_required", Integer.MIN_VALUE)) {
                    machineBase = new CloudMachine(machine.entity);
                }
            }

            if (machineBase != null) {
                // The wifi connection is dropped before switching to the cloud machine.
                WifiConnectorHolder.getConnector().disconnect();
                machine = machineBase;
            }
        }

        Location location = PreferenceStore.getLocationStore().getRecentLocations().get(0);
        PaymentManager.getInstance().refreshBalance(location.getId());
        viewModel.machine = machine;
        // Opening the socket is retried with a delay, and the whole chain is limited to 10 s.
        viewModel.disposables.add(machine.openSocket()
                .retryWhen(new RetryWithDelay(TimeUnit.MILLISECONDS, "OPEN WEB SOCKET"))
                .timeout(10L, TimeUnit.SECONDS).compose(new SingleSchedulerTransformer(1)).subscribe(new DiscoveryCallback(viewModel, 2), new DiscoveryCallback(viewModel, 3)));
    }

    /**
     * Does nothing until a machine has been set. It cancels any running attempt before starting a
     * new one.
     */
    public final void reconnect() {
        if (machine == null)
            return;

        RxUtils.dispose(connectDisposable);
        if (WifiConnectUseCase.instance == null) {
            WifiConnectUseCase.instance = new WifiConnectUseCase();
            WifiConnectUseCase.instance.rxBus = new RxBus();

        }
        WifiConnectUseCase useCase = WifiConnectUseCase.instance;
        MachineBase machineBase = machine;
        // Connection type 1 reconnects over wifi. Every other type uses the source created below.
        if (machineBase.transactor.mode == 1) {
            MachineEntity entity = machineBase.entity;
            Single observable = useCase.connectWifi(entity).flatMap(new DiscoverMapper(useCase, entity, 1));
            connectDisposable = observable.compose(new SingleSchedulerTransformer(1)).subscribe(new DiscoveryCallback(this, 0), new DiscoveryCallback(this, 1));
        } else {
            // Only a wifi connection is re-established here; other modes report a failed
            // connection, which puts the product card back to scanning.
            Single source = Single.error(new IllegalStateException("Reconnect needs a wifi connection"));
            connectDisposable = source.compose(new SingleSchedulerTransformer(1)).subscribe(new DiscoveryCallback(this, 0), new DiscoveryCallback(this, 1));
        }
    }

    @Override
    protected void onCleared() {
        RxUtils.dispose(connectDisposable);
        disposables.dispose();
        super.onCleared();
    }
}
