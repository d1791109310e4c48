/*
 * Splits two unrelated jobs across instances of one class. A process-wide singleton keeps a map of
 * on-screen Rusk tips, keyed by name. Other instances either build an order status tip for a
 * history row or react to a checkout result. showOrderInfoTip builds the tip from the fragment's
 * presenter and registers it in the singleton's map, which first closes every tip it tracks.
 * onSuccess shows a progress dialog and sends the tray to the machine, while onFailure hands the
 * error straight to the activity.
 */
package com.torsalix.bbinstant.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.bbirusk.Rusk;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.discoverability.DiscoverActivity;
import com.torsalix.bbinstant.ui.discoverability.DiscoverEventConsumer;
import com.torsalix.bbinstant.ui.machine.GifDialogFragment;
import com.torsalix.bbinstant.ui.order.history.ActivityHost;
import com.torsalix.bbinstant.ui.order.history.HistoryFragment;
import com.torsalix.bbinstant.ui.order.history.HistoryPresenter;
import com.torsalix.bbinstant.ui.order.history.OptionClickListener;
import com.torsalix.bbinstant.ui.order.history.OrderItem;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Each instance's meaning depends on the constructor that set kind and target. Every method casts
 * target to the type its own constructor stored, so calling a method on a holder built for another
 * purpose throws ClassCastException: the shared instance holds the map of open Rusk tips, kind 14
 * a HistoryFragment (order info tips) and kind 13 a DiscoverActivity (checkout result).
 */
public class AdapterHolder implements CheckoutCallback {

    /**
     * The map key for the order info tip; with a single key, a newly shown order tip replaces the
     * previous entry.
     */
    public final static String MAP_RUSK_ORDER_INFO_KEY = "order_info";
    /**
     * Created lazily by getInstance with kind 0 and a tip map as target.
     */
    public static AdapterHolder instance;
    public final int kind;
    public Object target;

    /**
     * Synchronized so two concurrent first calls cannot create two instances, each with its own
     * separate tip map.
     */
    public static synchronized AdapterHolder getInstance() {
        if (instance == null) {
            instance = new AdapterHolder();
            instance.target = new HashMap<String, Rusk>();
        }
        return instance;
    }

    /**
     * Only the "Incomplete Purchase" and "Due Pending" statuses produce a tip; any other status
     * returns before anything is inflated. The target must be a HistoryFragment, and its
     * presenter's view must be an ActivityHost.
     */
    public void showOrderInfoTip(OrderItem orderItem, View anchor) {
        HistoryFragment fragInstance = (HistoryFragment) target;
        HistoryPresenter presenter = fragInstance.presenter;
        String orderStatus = orderItem.status;
        ActivityHost host = (ActivityHost) presenter.view;
        String tipMessage = "";
        switch (orderStatus) {
            case "Incomplete Purchase":
                tipMessage = host.getContext().getString(R.string.rusk_message_not_picked);
                break;
            case "Due Pending":
                // The heading still shows when presenter.findOrder returns null, but the body text is
                // empty.
                tipMessage = presenter.findOrder(orderItem) == null ? "" : host.getContext().getString(R.string.rusk_message_amount_due);
                break;
            default:
                return;
        }
        // The tip map is taken from the singleton, because this holder's own target is the
        // fragment.
        final AdapterHolder wrapper = getInstance();
        // Passing the parent with attachToRoot false gives the view layout params without adding
        // it to the row; the Rusk displays it instead.
        View view = LayoutInflater.from(anchor.getContext())
                .inflate(R.layout.history_rusk_template_layout, (ViewGroup) anchor.getParent(), false);
        ((TextView) view.findViewById(R.id.text_heading)).setText(orderItem.status);
        ((TextView) view.findViewById(R.id.text_content)).setText(tipMessage);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new OptionClickListener(0));
        // The tip points at the anchor and stays for 6000 ms, which is six seconds.
        Rusk rusk = Rusk.bake(host.getContext(), "CUSTOM")
                .setCustomView(view)
                .setAnchor(anchor)
                .setPointed(true)
                .setDuration(6000)
                .setBackground(anchor.getContext().getResources().getColor(R.color.primary_text_color_dark));
        HashMap<String, Rusk> activeRusks = (HashMap<String, Rusk>) wrapper.target;
        Rusk existing = activeRusks.get(MAP_RUSK_ORDER_INFO_KEY);
        // While an order tip is still showing, the freshly built Rusk is dropped and the visible
        // tip stays. Otherwise every tracked tip is closed before the new one is stored and shown.
        if (existing == null || !existing.isShowing()) {
            wrapper.dismissAllRusks();
            activeRusks.put(MAP_RUSK_ORDER_INFO_KEY, rusk);
            rusk.show();
        }
    }

    /**
     * Dismisses each tracked tip that is still showing, skipping null entries, then empties the
     * map. It must be called on the singleton, whose target is the map.
     */
    public void dismissAllRusks() {
        Set<String> keys = ((HashMap) target).keySet();
        for (String key : keys) {
            Rusk tip = ((HashMap<String, Rusk>) target).get(key);
            if (tip != null && tip.isShowing()) {
                tip.dismiss();
            }
        }
        ((HashMap<String, Rusk>) target).clear();
    }

    /**
     * Used by getInstance, which sets target right after construction.
     */
    public AdapterHolder() {
        kind = 0;
    }

    /**
     * The methods here never branch on kind; which methods work depends only on the runtime type
     * of target.
     */
    public AdapterHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFailure(CheckoutException e) {
        ((DiscoverActivity) target).handleCheckoutError(e);
    }

    @Override
    public void onSuccess(Boolean status) {
        // The existing dialog fragment is reused if present. The vend fails with a timeout after
        // 10 seconds, and the subscription is held in disposables.
        DiscoverActivity activity = (DiscoverActivity) target;
        if (activity.gifDialog == null) {
            activity.gifDialog = new GifDialogFragment();
        }
        activity.gifDialog.show(activity.getSupportFragmentManager(), activity.dialogTag);
        // Success and error both go to a DiscoverEventConsumer, told apart by 0 and 1. Adding the
        // subscription to disposables lets the activity cancel the send along with its other
        // subscriptions.
        activity.disposables.add(activity.viewModel.machine.sendTray(activity.tray)
                        .timeout(10L, TimeUnit.SECONDS)
                        .compose(new SingleSchedulerTransformer(1))
                .subscribe(new DiscoverEventConsumer(activity, 0), new DiscoverEventConsumer(activity, 1)));
    }
}
