/*
 * Turns the outcome of a wallet enable or disable request into a short Snackbar on the fragment's
 * content view. The enable flag picks the verb in each message, and kind picks the branch: kind 0
 * reads a Boolean result, while any other kind reads a Throwable.
 */
package com.torsalix.bbinstant.ui.payments.list;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.functions.Consumer;

// Reports the result of enabling or disabling the wallet; kind 0 handles success, others handle errors.
public final class WalletToggleConsumer implements Consumer {
    /**
     * 0 expects a Boolean result. Every other value expects a Throwable and always reports
     * failure.
     */
    public final int kind;
    public final boolean enable;
    public final PaymentListPresenter presenter;

    public WalletToggleConsumer(PaymentListPresenter presenter, boolean enable, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.enable = enable;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                PaymentListPresenter paymentListPresenter = this.presenter;
                // true produces "Wallet has been enabled" or "Wallet has been disabled", with the
                // trailing d appended after the verb. false falls through to the failure text.
                if (bool.booleanValue()) {
                    Object obj2;
                    PaymentHost paymentHost = paymentListPresenter.view;
                    StringBuilder append = new StringBuilder().append("Wallet has been ");
                    boolean z = this.enable;
                    if (z) {
                        obj2 = "enable";
                    } else {
                        obj2 = "disable";
                    }
                    // The Snackbar is anchored on android.R.id.content of the fragment's activity.
                    // The view must therefore be a PaymentFragment attached to an activity when
                    // this runs.
                    Snackbar.make(((PaymentFragment) paymentHost).getActivity().findViewById(android.R.id.content),
                            append.append(obj2).append("d").toString(), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                PaymentHost paymentHost2 = paymentListPresenter.view;
                StringBuilder append2 = new StringBuilder().append("Failed to ");
                String str;
                if (this.enable) {
                    str = "enable";
                } else {
                    str = "disable";
                }
                Snackbar.make(((PaymentFragment) paymentHost2).getActivity().findViewById(android.R.id.content),
                        append2.append(str).append(" wallet").toString(), Snackbar.LENGTH_SHORT).show();
                return;
            default:
                // The error's message is not shown. The text only says "Failed to enable wallet"
                // or "Failed to disable wallet", the same as a false result.
                Throwable th = (Throwable) obj;
                PaymentListPresenter paymentListPresenter2 = this.presenter;
                PaymentHost paymentHost3 = paymentListPresenter2.view;
                StringBuilder append3 = new StringBuilder().append("Failed to ");
                String str2;
                if (this.enable) {
                    str2 = "enable";
                } else {
                    str2 = "disable";
                }
                Snackbar.make(((PaymentFragment) paymentHost3).getActivity().findViewById(android.R.id.content),
                        append3.append(str2).append(" wallet").toString(), Snackbar.LENGTH_SHORT).show();
                return;
        }
    }
}
