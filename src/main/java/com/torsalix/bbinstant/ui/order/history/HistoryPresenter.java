package com.torsalix.bbinstant.ui.order.history;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;
import com.torsalix.bbinstant.ui.order.history.repository.HistoryRepository;

import java.util.List;

/**
 * Loads the order history for HistoryFragment and keeps the last loaded orders, so a tapped row
 * can be turned back into its full order.
 */
public final class HistoryPresenter {

    /**
     * Path of the user's order list (kwik24/v3/orders/last, read by the help screen, is the last
     * order alone).
     */
    public static final String ORDERS_URL = "kwik24/v3/orders";

    public HistoryRepository repository;
    // The screen, a HistoryFragment
    public ActivityHost view;
    public List<OrderHistory> orders;

    /**
     * Fetches the orders; OrderHistoryConsumer mode 0 shows them, mode 1 shows the error state.
     */
    public void loadOrders() {
        String token = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        repository.service.fetchOrders(ORDERS_URL, token)
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new OrderHistoryConsumer(this, 0), new OrderHistoryConsumer(this, 1));
    }

    /**
     * The loaded order a row stands for, matched by id; null when it is not among them.
     */
    public OrderHistory findOrder(OrderItem item) {
        if (orders == null || item == null) {
            return null;
        }
        for (OrderHistory order : orders) {
            if (order.getId() != null && order.getId().equals(item.id)) {
                return order;
            }
        }
        return null;
    }
}
