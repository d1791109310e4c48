/*
 * One Consumer class serves nine separate callbacks, chosen by mode, and each branch casts target,
 * payload and the accepted value to the types its caller passes. Mode 0 stores a clock offset from
 * a cloud time command, 1 records whether the wallet is enabled, 2 opens the machine screen once a
 * location resolves, 3 reports a failed OTP resend, and 4 swaps in the login screen with shared
 * elements. Mode 5 shows the minimum-balance guide sheet, 6 refetches the minimum balance, 7
 * handles a payment-type deletion result, and any other mode handles a wallet page result. Passing
 * arguments that do not fit the mode fails with a ClassCastException at the first cast.
 */
package com.torsalix.bbinstant.core.machine.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.moengage.MoEventManager;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.CloudTimeCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.DMBGuideBottomSheet;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;
import com.torsalix.bbinstant.ui.login.LoginFragment;
import com.torsalix.bbinstant.ui.login.LoginPresenter;
import com.torsalix.bbinstant.ui.login.LoginView;
import com.torsalix.bbinstant.ui.login.prelogin.PreLoginFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.machine.MachinePresenter;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;
import com.torsalix.bbinstant.ui.payments.list.PaymentListPresenter;
import com.torsalix.bbinstant.ui.payments.wallet.DefaultWalletPage;
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

import java.io.IOException;

/**
 * Shared consumer for several screens; the mode selects which target and payload it handles.
 */
public final class MachineEventConsumer implements Consumer {

    /**
     * Values 0 to 7 each have their own branch in accept; every other value runs the wallet
     * branch.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    public MachineEventConsumer(int i, Object target, Object payload) {
        this.mode = i;
        this.target = target;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                CloudMachine machine = (CloudMachine) target;
                BasicCommand command = (BasicCommand) obj;
                // Commands other than CloudTimeCommand are ignored, so this consumer can watch a
                // stream of commands and complete only on the time reply.
                if (command instanceof CloudTimeCommand) {
                    SingleEmitter emitter = (SingleEmitter) payload;
                    if (!emitter.isDisposed()) {
                        Transactor transactor = machine.transactor;
                        String epochStr = ((CloudTimeCommand) command).type;
                        // The time arrives as text in the command's type field; a non-numeric
                        // value throws NumberFormatException out of accept.
                        long epoch = Long.parseLong(epochStr);
                        // Example: with currentTimeMillis at 1,000,500 and a parsed value of
                        // 1,000,000, startTime becomes 500.
                        transactor.startTime = System.currentTimeMillis() - epoch;
                        emitter.onSuccess(Boolean.TRUE);
                    }
                }
                return;
            }
            case 1: {
                Boolean bool = (Boolean) obj;
                Kwik24Method walletPayMethod = (Kwik24Method) target;
                // The flag is stored even when the emitter is already disposed, so the method
                // object always keeps the latest result.
                walletPayMethod.walletEnabled = bool;
                SingleEmitter emitter = (SingleEmitter) payload;
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(bool);
                    return;
                }
                return;
            }
            case 2: {
                BBInstantActivity bBInstantActivity = (BBInstantActivity) target;
                Location location = (Location) obj;
                // The pending flag moves from the activity to the connector, so that only the
                // connector holds it from here on.
                if (bBInstantActivity.locationPending) {
                    bBInstantActivity.locationPending = false;
                    MachineConnector.getInstance().locationPending = true;
                }
                MachineFragment machineFragment = new MachineFragment();
                Bundle bundle = new Bundle();
                String machineId = (String) payload;
                bundle.putString("machineId", machineId);
                machineFragment.setArguments(bundle);
                bBInstantActivity.showFragment(machineFragment);
                // The resolved location is added to the recent list only after the machine
                // fragment has been shown.
                PreferenceStore.getLocationStore().pushRecentLocation(location);
                Fragment currentFragment = bBInstantActivity.currentFragment();
                // currentFragment may be null, and in that case the screen view is tracked with a
                // null name.
                PlowUtils.ScreenViewHelper.trackScreenView(6, 1, currentFragment == null ? null : currentFragment.getClass().getName());
                PlowUtils.ConnectionHelper.trackQrScan(2, machineId);
                return;
            }
            case 3: {
                LoginPresenter loginPresenter = (LoginPresenter) target;
                String str2 = (String) payload;
                // obj is the error from the resend call, and payload is placed before its message
                // in the log line.
                PlowUtils.Debug.logLogin("Resend OTP - failed " + str2 + ((Throwable) obj).getLocalizedMessage());
                MoEventManager.trackResendOtp("FAILURE", ((Throwable) obj).getLocalizedMessage());
                LoginView loginView = loginPresenter.view;
                // Network failures show the generic no-internet text, and any other error shows
                // the presenter's parsed message; both branches first reset the view to state 0.
                if (obj instanceof IOException) {
                    loginView.setState(0);
                    loginView.showMessage(loginView.getContext().getString(R.string.no_internet));
                } else {
                    loginView.setState(0);
                    loginView.showMessage(loginPresenter.parseError((Throwable) obj));
                }
                return;

            }
            case 4: {
                PreLoginFragment preLoginFragment = (PreLoginFragment) target;
                FragmentManager supportFragmentManager = preLoginFragment.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();

                // These names are the transition names that the views of the incoming fragment are
                // matched against.
                transaction.addSharedElement(preLoginFragment.layoutLogin, "sharedLayout");
                transaction.addSharedElement(preLoginFragment.vendingMachineImage, "sharedImage");
                transaction.replace(R.id.container, (LoginFragment) payload, null);
                // commitAllowingStateLoss lets the swap run even after the activity has saved its
                // state, but the change can be lost if that state is later restored.
                transaction.commitAllowingStateLoss();
                return;
            }
            case 5: {
                MinBalanceOfferData minBalanceViewData = (MinBalanceOfferData) obj;
                // The sheet is shown only when the offer is enabled and its day count is at least
                // the user's transaction days. For example, 30 and 12 pass, while 10 and 12 do
                // not.
                if (minBalanceViewData.getDmbEnabled() && minBalanceViewData.getDmbDays().intValue() >= minBalanceViewData.getUserTransactionDays().intValue()) {
                    // A single sheet instance is reused across calls, and its arguments are
                    // replaced each time it is not already added.
                    if (DMBGuideBottomSheet.instance == null) {
                        DMBGuideBottomSheet.instance = new DMBGuideBottomSheet();
                    }
                    DMBGuideBottomSheet guideSheet = DMBGuideBottomSheet.instance;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dmb_data", minBalanceViewData);
                    if (!guideSheet.isAdded()) {
                        guideSheet.setArguments(bundle);
                    }
                    FragmentManager fm = (FragmentManager) payload;
                    // Showing is skipped after the state is saved, because FragmentManager rejects
                    // transactions then. The preference below is cleared whether or not the sheet
                    // was shown.
                    if (!guideSheet.isAdded() && !fm.isStateSaved()) {
                        guideSheet.show(fm, "");
                    }
                    PreferenceStore.getInstance().putBoolean("show_dmb_guide", false);
                }
                return;
            }
            case 6: {
                MachinePresenter presenter = (MachinePresenter) target;
                // The emitted value is ignored; the refetch uses the presenter's current location
                // and the invoice command captured when this consumer was built.
                presenter.fetchMinBalance(presenter.location.getId(),
                        (InvoiceCommand) payload,
                        false);
                return;
            }
            case 7: {
                Boolean isDeleted = (Boolean) obj;
                PaymentListPresenter paymentListPresenter = (PaymentListPresenter) target;
                // On success the view goes to state 0 and the payment type captured in payload is
                // removed; on failure only a short toast appears.
                if (isDeleted) {
                    ((PaymentFragment) paymentListPresenter.view).updateViewState(0);
                    paymentListPresenter.removePaymentType((PaymentType) payload);
                    return;
                } else {
                    Toast.makeText(App.instance, "2131886472", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            default: {
                DefaultWalletPage walletPagePresenterImpl = (DefaultWalletPage) target;
                boolean enabled = (Boolean) obj;
                // Both outcomes clear the loading state. A true result closes the screen and marks
                // it delinked only when payload is exactly TXN_SUCCESS, while false keeps the
                // screen open and shows a snackbar.
                if (enabled) {
                    ((WalletActivity) walletPagePresenterImpl.activity).showLoading(0);
                    if (((String) payload).equals("TXN_SUCCESS")) {
                        walletPagePresenterImpl.delinked = true;
                    }
                    walletPagePresenterImpl.closeScreen();
                    return;
                }
                ((WalletActivity) walletPagePresenterImpl.activity).showLoading(0);
                ((WalletActivity) walletPagePresenterImpl.activity).showSnackbar(Snackbar.make((View) walletPagePresenterImpl.addMoneySection.root, "Something went wrong.", -1));
                return;
            }
        }
    }
}
