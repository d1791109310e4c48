/*
 * Sends the request that turns the Kwik24 wallet on or off, as a SingleOnSubscribe with two modes
 * chosen by index. With index 0 the target is a Kwik24Method: a second WalletSubscriber in request
 * mode runs on that method's repository, and its result goes to MachineEventConsumer together with
 * the method. Any other index treats the target as a Kwik24Repository and calls enableWallet
 * directly. In both modes setCancellable ties the inner subscription to the outer one, so
 * disposing the outer Single disposes it.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.io.wifi.CancelAction;
import com.torsalix.bbinstant.core.machine.impl.MachineEventConsumer;
import com.torsalix.bbinstant.core.machine.impl.SingleEmitterConsumer;
import com.torsalix.bbinstant.core.payments.repository.Kwik24Repository;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

public final class WalletSubscriber implements SingleOnSubscribe {

    public final int index;
    public final Object target;
    public final boolean flag;

    /**
     * Constructor
     * @param target Kwik24 method whose state needs to be modified (index 0) or the Kwik24 repository (otherwise)
     * @param flag whether the wallet is to be enabled
     */
    public WalletSubscriber(final Object target, final boolean flag, final int index) {
        this.index = index;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void subscribe(final SingleEmitter emmit) {

        // applyEntity uses index 0 with flag true. Case 0 creates the inner subscriber with index
        // 1, which falls to the default branch.
        switch (index) {
            case 0: {
                // Pairing index 0 with any other target throws ClassCastException here.
                Kwik24Method method = (Kwik24Method) target;

                // do http
                final Single upstream = Single.create(new WalletSubscriber(method.kwik24Repository, flag, 1));

                // response
                Disposable disposable = upstream.subscribe(new MachineEventConsumer(1, method, emmit),
                        new SingleEmitterConsumer(emmit, 7));
                // disposal
                emmit.setCancellable(new CancelAction(Objects.requireNonNull(disposable), 3));
                break;
            }
            default: {
                // Pairing a non-zero index with anything but a Kwik24Repository throws
                // ClassCastException here.
                Kwik24Repository repository = (Kwik24Repository) target;

                // Data preparation
                final String url = new StringBuilder("kwik24/v2/payment/" + PaymentType.KWIK24CREDIT.getKey()).append("?enable=")
                        .append(flag).toString();
                // append(boolean) writes true or false, so flag true gives
                // kwik24/v2/payment/kwik24credit?enable=true.
                final String token = "Bearer " + PreferenceStore.getInstance().getAccessToken();

                // Success and error both reach the emitter through SingleEmitterConsumer, so the
                // caller of the outer Single sees the enableWallet outcome.
                final Disposable disposable = repository.kwik24Service.enableWallet(url, token)
                        .subscribe(new SingleEmitterConsumer(emmit, 19),
                                new SingleEmitterConsumer(emmit, 20));


                // dispose
                emmit.setCancellable(new CancelAction(Objects.requireNonNull(disposable), 3));

                break;
            }
        }
    }
}
