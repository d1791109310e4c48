/*
 * Closes the fragment's GIF dialog when an Rx stream ends. Action 0 acts as the success consumer
 * for a PaymentEntity, and any other action acts as the error consumer for a Throwable.
 */
package com.torsalix.bbinstant.ui.machine;

import androidx.fragment.app.DialogFragment;

import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;

import io.reactivex.functions.Consumer;

public final class MachineDismissConsumer implements Consumer {
    public final int action;
    public final MachineFragment fragment;

    public MachineDismissConsumer(MachineFragment machineFragment, int action) {
        this.action = action;
        this.fragment = machineFragment;
    }

    @Override
    public final void accept(Object object) {
        // Both branches close the dialog the same way. The cast only checks the value's type, and
        // a value of the wrong type throws ClassCastException.
        switch (this.action) {
            case 0:
                PaymentEntity it = (PaymentEntity) object;
                MachineFragment machineFragment = this.fragment;
                // Skipped when the fragment is detached. dismissAllowingStateLoss lets the dialog
                // close after state has been saved instead of throwing.
                if (machineFragment.getActivity() != null) {
                    DialogFragment dialogFragment = machineFragment.gifDialog;
                    if (dialogFragment != null) {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                }

                return;
            default:
                Throwable it2 = (Throwable) object;

                MachineFragment machineFragment2 = this.fragment;
                if (machineFragment2.getActivity() != null) {
                    DialogFragment dialogFragment2 = machineFragment2.gifDialog;
                    if (dialogFragment2 != null) {
                        dialogFragment2.dismissAllowingStateLoss();
                    }
                }

                return;
        }
    }
}
