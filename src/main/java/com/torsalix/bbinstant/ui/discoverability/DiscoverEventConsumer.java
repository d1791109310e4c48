/*
 * Consumes values from Rx streams for a DiscoverActivity, with the event code choosing what to do.
 * Codes 0 and 5 ignore a result, while code 1 and any unlisted code reconnect the view model. Code
 * 2 reacts to a command from the machine by updating or dismissing the activity's gif dialog,
 * showing toasts, reconnecting, refreshing the balance or scheduling a reload. Code 3 is that
 * reload, and code 4 shows the minimum-balance bar from offer data.
 */
package com.torsalix.bbinstant.ui.discoverability;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.BusyCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.ClosedCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.FreeCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.MachineNotAvailable;
import com.torsalix.bbinstant.core.io.socket.command.messages.MessageNotDelivered;
import com.torsalix.bbinstant.core.io.socket.command.messages.OpenCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.OrderAckCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.RequestRetry;
import com.torsalix.bbinstant.core.io.socket.command.messages.TimeExpired;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.dynamic_minimum_balance.MinBalanceOfferData;
import com.torsalix.bbinstant.ui.machine.GifDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class DiscoverEventConsumer implements Consumer {
    public final int eventType;
    public final DiscoverActivity activity;

    public DiscoverEventConsumer(DiscoverActivity activity, int eventType) {
        this.eventType = eventType;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        DiscoverActivity activity = this.activity;
        switch(this.eventType) {
            case 0:
                // successful buy result needs no handling here
                return;
            case 1:
                // CheckoutDialogClickListener sends every sendTray error here, including its 10
                // second timeout.
                activity.viewModel.reconnect();
                return;
            case 2: {
                // Each command type is checked with its own if rather than else-if, so an object
                // matching several types runs every matching block; a value that is not a
                // BasicCommand throws ClassCastException.
                BasicCommand command = (BasicCommand) value;
                if (command instanceof TimeExpired) {
                    Toast.makeText(activity, "Time Expired", Toast.LENGTH_SHORT).show();
                    activity.dismissGifDialog();
                }
                // RequestRetry and OpenCommand both move the gif dialog to state 1 and restart the
                // activity's timeout, but only if the dialog was ever created.
                if (command instanceof RequestRetry) {
                    GifDialogFragment fragment = activity.gifDialog;
                    if (fragment != null) {
                        fragment.showState(1);
                        activity.scheduleTimeout();
                    }
                }
                if (command instanceof OpenCommand) {
                    GifDialogFragment fragment = activity.gifDialog;
                    if (fragment != null) {
                        fragment.showState(1);
                        activity.scheduleTimeout();
                    }
                    PlowUtils.MachineInteractionHelper.trackDoorBrowse(activity.viewModel.machine, 2);
                }
                if (command instanceof BusyCommand) {
                    // The application instance is the toast context here and for FreeCommand; the
                    // other toasts use the activity.
                    Toast.makeText(App.instance, "Please wait for your turn", Toast.LENGTH_SHORT).show();
                    activity.dismissGifDialog();
                }
                // FreeCommand also closes the checkout dialog when it exists.
                if (command instanceof FreeCommand) {
                    Toast.makeText(App.instance, "Machine is Available", Toast.LENGTH_SHORT).show();
                    activity.dismissGifDialog();
                    Dialog dialog = activity.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                if (command instanceof MessageNotDelivered) {
                    activity.dismissGifDialog();
                    // The connection is reset only when getPaymentMode reports zero.
                    if (DiscoverActivity.getPaymentMode() == 0) {
                        activity.viewModel.reconnect();
                    }
                }
                if (command instanceof MachineNotAvailable) {
                    activity.dismissGifDialog();
                    // Handled like MessageNotDelivered, plus a toast.
                    if (DiscoverActivity.getPaymentMode() == 0) {
                        activity.viewModel.reconnect();
                    }
                    Toast.makeText(activity, "Machine not available", Toast.LENGTH_SHORT).show();
                }
                if (command instanceof ClosedCommand) {
                    activity.dismissGifDialog();
                    // The balance is refreshed for the first stored location; an empty location
                    // list throws IndexOutOfBoundsException here, after the gif dialog is already
                    // dismissed.
                    Location location = (Location) PreferenceStore.getLocationStore().getAllLocations().get(0);
                    PaymentManager.getInstance().refreshBalance(location.getId());
                    PlowUtils.MachineInteractionHelper.trackDoorBrowse(activity.viewModel.machine, 4);
                    Toast toast = Toast.makeText(activity, "Order Picked, continue shopping ", Toast.LENGTH_SHORT);
                    // Gravity.BOTTOM with a y offset of 200 pixels lifts the toast above the
                    // bottom edge.
                    toast.setGravity(Gravity.BOTTOM, 0, 200);
                    toast.show();
                }
                if (command instanceof InvoiceCommand) {
                    // reload the products a second later
                    activity.disposables.add(Observable.timer(1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DiscoverEventConsumer(activity, 3)));
                }
                boolean isOrderAck = command instanceof OrderAckCommand;
                return;
            }
            case 3:
                activity.loadCategories();
                return;
            case 4: {
                MinBalanceOfferData data = (MinBalanceOfferData) value;
                // The bar appears only when the offer is enabled and dmbDays is at least
                // userTransactionDays; null data does nothing.
                if (data != null && data.getDmbEnabled()
                        && data.getDmbDays().intValue() >= data.getUserTransactionDays().intValue()) {
                    LinearLayout layout = activity.findViewById(R.id.ll_bar_unlock_min_balance_bar);
                    layout.setVisibility(View.VISIBLE);
                    TextView barText = activity.findViewById(R.id.tv_dmb_bar_text);
                    TextView barNumber = activity.findViewById(R.id.tv_dmb_bar_number);
                    // The days left choose the text. With dmbDays 5 and userTransactionDays 4 one
                    // day is left, giving the singular message from app settings and the number 1.
                    // With 5 and 2 three days are left, giving the offer's own message formatted
                    // with an empty argument and the number 3.
                    barText.setText(data.getDmbDays().intValue() - data.getUserTransactionDays().intValue() == 1
                            ? PreferenceStore.getInstance().getAppSettings().getDmbToastMessageSingular()
                            : String.format(data.getDmbToastMessage(), ""));
                    barNumber.setText(String.valueOf(data.getDmbDays().intValue()
                            - data.getUserTransactionDays().intValue()));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dmb_data", data);
                    // When the two counts are equal no days are left. The celebration is offered
                    // if the show_dmb_celebration preference is true, its default, and the bar is
                    // hidden either way.
                    if (data.getDmbDays().intValue() == data.getUserTransactionDays().intValue()) {
                        if (PreferenceStore.getInstance().getBoolean("show_dmb_celebration", true)) {
                            activity.showMinBalanceOffer(bundle, layout);
                        }
                        layout.setVisibility(View.GONE);
                    }
                    // The click handler is attached even when the bar was just hidden, and gets
                    // the same bundle and layout.
                    layout.setOnClickListener(new DiscoverClickHandler2(activity, bundle, layout, 0));
                }
                return;
            }
            case 5:
                // successful buy result needs no handling here
                return;
            default:
                activity.viewModel.reconnect();
                return;
        }
    }

}
