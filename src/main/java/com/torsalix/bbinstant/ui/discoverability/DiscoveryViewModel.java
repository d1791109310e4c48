package com.torsalix.bbinstant.ui.discoverability;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.impl.CloudMachine;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;
import com.torsalix.bbinstant.core.rx.RxBus;
import com.torsalix.bbinstant.core.rx.RxUtils;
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

    public MutableLiveData categoriesLiveData;
    public MutableLiveData dataLiveData;
    public CompositeDisposable disposables;
    public Disposable connectDisposable;
    public MachineBase machine;

    /**
     * When c_2.c accepts the connection type, the machine is swapped for a CloudMachine under the
     * same conditions in which getPaymentMode returns non-zero. Those are: o() false, or
     * ZETASODEXO with the wallet not enabled or the balance at or below the minimum.
     */
    public static void connectMachine(DiscoveryViewModel viewModel, MachineBase machine) {
        if (androidx.recyclerview.widget.c_2.c(machine.transactor.connectionType)) {
            MachineBase machineBase = null;

            // switches to the cloud machine unless the wallet balance is sufficient
            if (!com.google.crypto.tink.jwt.b_2.k().o())
                machineBase = new CloudMachine(machine.entity);

            else if (PaymentType.ZETASODEXO == com.google.crypto.tink.jwt.b_2.k().m()) {
                if (!PreferenceStore.getContextInstance().getBoolean2("was_wallet_enabled")
                        || com.google.crypto.tink.jwt.b_2.k().n() <= PreferenceStore.getContextInstance().getPreferences().getInt("min_balance_required", Integer.MIN_VALUE)) {
                    machineBase = new CloudMachine(machine.entity);
                }
            }

            if (machineBase != null) {
                // The wifi connection is dropped before switching to the cloud machine.
                WifiConnectorHolder.getConnector().disconnect();
                machine = machineBase;
            }
        }

        Location location = (Location) androidx.recyclerview.widget.c_2.f(0);
        PaymentManager.getInstance().refreshBalance(location.getId());
        viewModel.machine = machine;
        // The disconnect call is retried with a delay, and the whole chain is limited to 10 s.
        viewModel.disposables.add(androidx.recyclerview.widget.c_2.e(machine.disconnect()
                .retryWhen(new RetryWithDelay(TimeUnit.MILLISECONDS, "OPEN WEB SOCKET"))
                .timeout(10L, TimeUnit.SECONDS)).subscribe(new DiscoveryCallback(viewModel, 2), new DiscoveryCallback(viewModel, 3)));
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
        if (machineBase.transactor.connectionType == 1) {
            MachineEntity entity = machineBase.entity;
            Single observable = useCase.connectWifi(entity).flatMap(new MachineConnectFunction(useCase, entity, 1));
            connectDisposable = androidx.recyclerview.widget.c_2.e(observable).subscribe(new DiscoveryCallback(this, 0), new DiscoveryCallback(this, 1));
        } else {
            Single source = Single.create(new androidx.core.view.i_2(6));
            connectDisposable = androidx.recyclerview.widget.c_2.e(source).subscribe(new DiscoveryCallback(this, 0), new DiscoveryCallback(this, 1));
        }
    }
}
