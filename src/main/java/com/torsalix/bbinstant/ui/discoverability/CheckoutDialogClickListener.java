package com.torsalix.bbinstant.ui.discoverability;

import android.content.DialogInterface;
import android.widget.Toast;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.AdapterHolder;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.machine.GifDialogFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;

import java.util.concurrent.TimeUnit;

/**
 * Dialog button handler shared by several dialogs. actionType fixes what target is: 0 a
 * DiscoverActivity, 1 a MachineFragment, otherwise an h_2 whose field a is finished.
 */
public final class CheckoutDialogClickListener implements DialogInterface.OnClickListener {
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
                activity.currentDialog.dismiss();
                // paymentType must not be null, because equals is called on it.
                String paymentType = activity.viewModel.machine.machineEntity.getPayment_type();
                // The machine's payment type must equal "All", the KWIK24CREDIT value or the
                // currently selected type. The first match checks out and returns, so duplicate
                // entries change nothing. With no match, the UnSupportedPaymentType error is
                // raised.
                String[] supportedTypes = {"All", PaymentType.KWIK24CREDIT.getValue(),
                        PaymentManager.getInstance().selectedPaymentType.getValue()};
                for (String supportedType : supportedTypes) {
                    if (!paymentType.equals(supportedType)) {
                        continue;
                    }
                    if (androidx.recyclerview.widget.c_2.c(activity.viewModel.machine.config.type)) {
                        com.google.crypto.tink.jwt.b_2.k();
                        // When this check is false, the dialog is already dismissed and no
                        // purchase starts.
                        if (com.google.crypto.tink.jwt.b_2.o()) {
                            // offline checkouts are capped by a limit from the app settings
                            int offlineCount = PreferenceStore.getPreferenceInstance().getSharedPreferences()
                                    .getInt("offline_transaction_count", Integer.MIN_VALUE);
                            // The comparison is <=, so the count can reach limit + 1: with limit
                            // 3, a count of 3 passes and is stored as 4. The setting must parse as
                            // an int, or parseInt throws NumberFormatException.
                            if (offlineCount <= Integer.parseInt(PreferenceStore.getGsonInstance().getAppSettings()
                                    .getOfflinetxnlimit())) {
                                // putInt takes the value first and the key second.
                                PreferenceStore.getPreferenceInstance()
                                        .putInt(offlineCount + 1, "offline_transaction_count");
                                // Reuses the GIF dialog if one was created earlier.
                                if (activity.gifDialog == null) {
                                    activity.gifDialog = new GifDialogFragment();
                                }
                                activity.gifDialog.show(activity.getSupportFragmentManager(), activity.gifDialogTag);
                                activity.startTimer();
                                // The buy times out after 10 seconds. Consumer 0 ignores success,
                                // and consumer 1 resets the connection on error.
                                activity.disposables.add(androidx.recyclerview.widget.c_2.e(activity.viewModel.machine
                                        .buy(activity.selectedProducts).timeout(10L, TimeUnit.SECONDS))
                                        .subscribe(new DiscoverEventConsumer(activity, 0),
                                                new DiscoverEventConsumer(activity, 1)));
                            } else {
                                Toast.makeText(activity, activity.getString(R.string.offline_tras_limit),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Otherwise checks the balance against the selected product's price, with
                        // AdapterHolder 13 receiving the result.
                        int amount = StringUtils.parseAmount(activity.selectedProduct.getPrice());
                        PaymentManager.getInstance().checkBalance(amount, new AdapterHolder(activity, 13));
                    }
                    return;
                }
                activity.handleCheckoutError(new CheckoutException.UnSupportedPaymentType());
                return;
            }
            case 1: {
                MachineFragment fragment = (MachineFragment) this.target;
                dialogInterface.dismiss();
                PlowUtils.MachineInteractionHelper.trackInteraction(fragment.viewModel.currentMachine, 6);
                return;
            }
            default:
                ((com.journeyapps.barcodescanner.h_2) this.target).a.finish();
                return;
        }
    }

}
