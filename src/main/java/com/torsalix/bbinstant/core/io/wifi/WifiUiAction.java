/*
 * An Action whose opcode picks a follow-up step after some Rx work finishes: advance
 * WifiScanState, clear an activity's back-press flag, close a showing gif dialog and refresh
 * balances on the discover or machine screen, or close a celebration dialog for any other opcode.
 * $target is cast to the type its opcode expects.
 */
package com.torsalix.bbinstant.core.io.wifi;

import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.discoverability.DiscoverActivity;
import com.torsalix.bbinstant.ui.machine.CelebrationAnimationListener;
import com.torsalix.bbinstant.ui.machine.MachineDismissConsumer;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.machine.MachinePresenter;

import io.reactivex.functions.Action;

public final class WifiUiAction implements Action {
    public final int $opcode;
    public final Object $target;

    public WifiUiAction(Object target, int opcode) {
        $opcode = opcode;
        $target = target;
    }

    @Override
    public final void run() {
        switch ($opcode) {
            case 0:
                WifiScanState state = (WifiScanState) $target;
                // scanStatus rises by 2 on each run, so the initial 4 becomes 6.
                state.scanStatus += 2;
                state.ready = true;
                break;
            case 1:
                ((BBInstantActivity) $target).setBackPressedOnce(false);
                break;
            case 2:
                DiscoverActivity act = (DiscoverActivity) $target;
                // Nothing happens unless the dialog is showing. After it is dismissed, a state of
                // 2 loads the minimum balance for recent location 0, so at least one recent
                // location must exist.
                if (act.gifDialog != null && act.gifDialog.getDialog() != null && act.gifDialog.getDialog().isShowing()) {
                    act.dismissGifDialog();
                    if (act.gifDialog.state == 2) {
                        act.loadMinBalance(PreferenceStore.getLocationStore().getRecentLocations().get(0).getId());
                    }
                }
                break;
            case 3:
                MachineFragment frag = (MachineFragment) $target;
                if (frag.gifDialog != null && frag.gifDialog.getDialog() != null && frag.gifDialog.getDialog().isShowing()) {
                    // The dialog state is read before any fetch starts. In every showing case,
                    // balance details are fetched, and both the result and the error go to
                    // MachineDismissConsumer. The subscription is added to frag.disposables so it
                    // is disposed with the fragment's other work.
                    int dialogState = frag.gifDialog.state;
                    MachinePresenter pres = frag.presenter;
                    if (dialogState == 2) {
                        pres.fetchMinBalance(pres.location.getId(), null, true);
                    }
                    frag.disposables.add(PaymentManager.getInstance().fetchBalanceDetails(
                            pres.location.getId()).compose(new SingleSchedulerTransformer(1)).subscribe(
                            new MachineDismissConsumer(frag, 0), new MachineDismissConsumer(frag, 1)));
                }
                break;
            default:
                CelebrationAnimationListener listener = (CelebrationAnimationListener) $target;
                if (listener.sheet.getActivity() != null) {
                    if (listener.dialog != null) {
                        // The timer check makes this run once: after the timer is disposed, later
                        // calls neither dismiss nor dispose again.
                        if (!listener.timerSubscription.isDisposed()) {
                            listener.dialog.dismiss();
                            listener.timerSubscription.dispose();
                        }
                    }
                }
                break;
        }
    }
}
