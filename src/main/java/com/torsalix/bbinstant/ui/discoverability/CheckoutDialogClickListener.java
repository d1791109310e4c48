/*
 * Handles a dialog button click in one of three ways, picked by a code fixed at construction. Code
 * 0 runs a checkout for a DiscoverActivity: it accepts the machine's payment type only if it
 * matches one of three keys. It then either sends the tray over the machine's offline link,
 * limited by a counter kept in PreferenceStore, or hands the category price to the PaymentManager
 * singleton. Code 1 closes the dialog and records a machine-status event; any other code finishes
 * the target activity.
 */
package com.torsalix.bbinstant.ui.discoverability;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.AdapterHolder;
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.machine.GifDialogFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;

import java.util.concurrent.TimeUnit;

/**
 * Dialog button handler shared by several dialogs. actionType fixes what target is: 0 a
 * DiscoverActivity, 1 a MachineFragment, otherwise an Activity (the scanner's) that is finished.
 */
public final class CheckoutDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Read on every click to pick the branch, and each branch casts target to the type it expects,
     * so a code paired with the wrong target fails with ClassCastException.
     */
    public final int actionType;
    public final Object target;

    public CheckoutDialogClickListener(Object target, int action) {
        this.actionType = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch(this.actionType) {
            case 0: {
                DiscoverActivity activity = (DiscoverActivity) this.target;
                activity.dialog.dismiss();
                // Must not be null, since equals is called on it below; a null payment type throws
                // NullPointerException before any key is tried.
                String paymentType = activity.viewModel.machine.entity.getPayment_type();
                // If the selected type is the credit type, two entries are equal, which does no
                // harm because the loop returns on the first match.
                String[] supportedTypes = {"All", PaymentType.KWIK24CREDIT.getKey(),
                        PaymentManager.getInstance().selectedType.getKey()};
                for (String supportedType : supportedTypes) {
                    if (!paymentType.equals(supportedType)) {
                        continue;
                    }
                    // Offline mode also needs the selected method to be immediate; when it is not,
                    // nothing is shown and the click ends at the return below.
                    if (Transactor.isOffline(activity.viewModel.machine.transactor.mode)) {
                        PaymentManager paymentManager = PaymentManager.getInstance();
                        if (paymentManager.getMethod(paymentManager.selectedType).isImmediate()) {
                            // offline checkouts are capped by a limit from the app settings
                            int offlineCount = PreferenceStore.getInstance().getPreferences()
                                    .getInt("offline_transaction_count", 0);
                            // The test is <=, so with a limit of 3 the counts 0, 1, 2 and 3 all
                            // pass: four offline sends are allowed, the count reaches 4, and the
                            // fifth click shows the limit toast. A limit that is not a decimal
                            // integer makes parseInt throw NumberFormatException.
                            if (offlineCount <= Integer.parseInt(PreferenceStore.getInstance().getAppSettings()
                                    .getOfflinetxnlimit())) {
                                // The count goes up before the tray is sent, so a send that later
                                // fails or times out still uses one slot.
                                PreferenceStore.getInstance()
                                        .putInt(offlineCount + 1, "offline_transaction_count");
                                // The gif dialog is created once and reused by later checkouts and
                                // by DiscoverEventConsumer, which changes its state or dismisses
                                // it.
                                if (activity.gifDialog == null) {
                                    activity.gifDialog = new GifDialogFragment();
                                }
                                activity.gifDialog.show(activity.getSupportFragmentManager(), activity.dialogTag);
                                // The activity's timeout is started before the send;
                                // DiscoverEventConsumer starts it again when the machine answers
                                // with a retry or open command.
                                activity.scheduleTimeout();
                                // The send errors after 10 seconds without a result. Success goes
                                // to DiscoverEventConsumer code 0, which ignores it, and any
                                // error, the timeout included, goes to code 1, which reconnects
                                // the view model. The subscription is kept in activity.disposables
                                // with the activity's other subscriptions.
                                activity.disposables.add(activity.viewModel.machine
                                        .sendTray(activity.tray).timeout(10L, TimeUnit.SECONDS)
                                        .compose(new SingleSchedulerTransformer(1))
                                        .subscribe(new DiscoverEventConsumer(activity, 0),
                                                new DiscoverEventConsumer(activity, 1)));
                            } else {
                                Toast.makeText(activity, activity.getString(R.string.offline_tras_limit),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Online path: StringUtils.parseAmount turns the category's price string
                        // into an integer amount for PaymentManager.pay.
                        int amount = StringUtils.parseAmount(activity.category.getPrice());
                        PaymentManager.getInstance().pay(amount, new AdapterHolder(activity, 13));
                    }
                    return;
                }
                // Reached only when the loop matched none of the accepted keys.
                activity.handleCheckoutError(new CheckoutException.UnSupportedPaymentType());
                return;
            }
            case 1: {
                MachineFragment fragment = (MachineFragment) this.target;
                // Unlike code 0, this dismisses the dialog that was clicked rather than a field of
                // the target.
                dialogInterface.dismiss();
                PlowUtils.MachineInteractionHelper.trackMachineStatus(fragment.presenter.currentSession, 6);
                return;
            }
            default:
                ((Activity) this.target).finish();
                return;
        }
    }

}
