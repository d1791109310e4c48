/*
 * Checkout callback. On success it resets the offline transaction counter, shows the progress GIF,
 * sends the chosen tray to the current machine session and marks the presenter as paying. On
 * failure it passes the exception to the fragment.
 */
package com.torsalix.bbinstant.ui.machine;

import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;

import java.util.concurrent.TimeUnit;

public final class CheckoutResultCallback implements CheckoutCallback
{
    public final MachinePresenter host;
    public final Tray tray;

    public CheckoutResultCallback(MachinePresenter presenter, Tray tray)
    {
        host = presenter;
        this.tray = tray;
    }

    @Override
    public final void onSuccess(final Boolean success)
    {
        PreferenceStore.getInstance().putInt(0, "offline_transaction_count");
        final MachinePresenter presenter = host;

        ((MachineFragment) presenter.view).showGifDialog();

        // The send fails if no reply arrives within ten seconds. MachineEventHandler modes 19 and
        // 20 handle the reply and the error, and the subscription joins the presenter's
        // disposables.
        presenter.disposables.add(presenter.currentSession.sendTray(tray).timeout(10L, TimeUnit.SECONDS)
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new MachineEventHandler(presenter, 19), new MachineEventHandler(presenter, 20)));
        presenter.paymentInProgress = true;
    }

    @Override
    public final void onFailure(final CheckoutException exception)
    {
        ((MachineFragment) host.view).handleCheckoutError(exception);
    }
}
