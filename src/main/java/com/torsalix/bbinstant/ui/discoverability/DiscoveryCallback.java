/*
 * Routes RxJava results from the discovery flow into DiscoveryViewModel, and kind decides how the
 * received value is handled. Kind 2 starts a machine scan and subscribes two new instances of this
 * class as its success and error handlers, with kinds 4 and 5. Error kinds either publish the
 * Throwable to dataLiveData, call reconnect, or do both.
 */
package com.torsalix.bbinstant.ui.discoverability;

import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class DiscoveryCallback implements Consumer {

    public final int kind;
    public final DiscoveryViewModel viewModel;

    public DiscoveryCallback(DiscoveryViewModel callback, int i) {
        this.kind = i;
        this.viewModel = callback;
    }

    @Override
    public final void accept(Object obj) {
        // Any kind other than 0 to 4 reaches default, which casts the value to Throwable.
        switch (kind) {
            case 0:
                DiscoveryViewModel.connectMachine(viewModel, (MachineBase) obj);
                return;
            case 1:
                Throwable error = (Throwable) obj;
                // setValue must run on the main thread, unlike the postValue calls used by kinds 4
                // and 5.
                viewModel.dataLiveData.setValue(error);
                return;
            case 2:
                Boolean collectResults = (Boolean) obj;
                final DiscoveryViewModel discoveryViewModel = viewModel;
                // timeout comes after retryWhen, so the 10 seconds cover the scan and all its
                // retries together. The subscription joins the view model's disposables.
                discoveryViewModel.disposables.add(discoveryViewModel.machine.scan().retryWhen(new RetryWithDelay(TimeUnit.MILLISECONDS, "CONNECTNEW:")).timeout(10, TimeUnit.SECONDS).compose(new SingleSchedulerTransformer(1)).subscribe(new DiscoveryCallback(discoveryViewModel, 4), new DiscoveryCallback(discoveryViewModel, 5)));
                return;
            case 3:
                Throwable error2 = (Throwable) obj;
                viewModel.reconnect();
                return;
            case 4:
                Boolean performRestock = (Boolean) obj;
                viewModel.dataLiveData.postValue(performRestock);
                return;
            default:
                Throwable error3 = (Throwable) obj;
                final DiscoveryViewModel discoveryViewModel2 = viewModel;
                discoveryViewModel2.dataLiveData.postValue(error3);
                discoveryViewModel2.reconnect();
                return;
        }
    }
}
