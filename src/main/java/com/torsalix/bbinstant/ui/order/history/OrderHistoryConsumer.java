/*
 * Turns the presenter's load result into list rows. Mode 0 takes a list of OrderHistory, stores it
 * on the presenter, groups the orders by date, and emits a header row followed by one OrderItem
 * per order. An empty result shows the empty state, and a non-empty one shows the list and
 * replaces the adapter items. Any other mode treats its input as a failure and shows the error
 * state.
 */
package com.torsalix.bbinstant.ui.order.history;

import com.torsalix.bbinstant.core.utils.DateUtils;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderHistoryConsumer implements Consumer {

    public final HistoryPresenter presenter;
    public final int mode;

    public OrderHistoryConsumer(HistoryPresenter historyPresenter, int mode) {
        this.mode = mode;
        this.presenter = historyPresenter;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0:
                List<OrderHistory> priceAndStockInfo = (List<OrderHistory>)t;
                // The raw list is stored on the presenter before any rows are built.
                this.presenter.orders = priceAndStockInfo;

                List<HistoryItem> historyItems = new ArrayList<>();
                // A LinkedHashMap keeps dates in the order each first appears; nothing is sorted
                // here.
                Map<String, List<OrderHistory>> sortedOrders = new LinkedHashMap<>();
                for (OrderHistory order : priceAndStockInfo) {
                    // The key is the text before the first space, so a value such as "D T" is
                    // grouped under "D".
                    String date = order.getDate().split(" ")[0];
                    if (!sortedOrders.containsKey(date))
                    {
                        List<OrderHistory> sameDateOrder = new ArrayList<>();
                        sameDateOrder.add(order);
                        sortedOrders.put(date, sameDateOrder);
                    }
                    else
                    {
                        List<OrderHistory> orders1 = sortedOrders.get(date);
                        orders1.add(order);
                    }
                }
                for (String date : sortedOrders.keySet())
                {
                    String formattedDate = DateUtils.formatDisplayDate(date);
                    DateHeaderItem headerItem = new DateHeaderItem();
                    headerItem.date = formattedDate;
                    historyItems.add(headerItem);
                    for (OrderHistory history : sortedOrders.get(date))
                    {
                        OrderItem orderItem = new OrderItem();
                        // Each order must have at least one item, since get(0) throws on an empty
                        // item list.
                        String productImage = history.getItems().get(0).getImage();
                        String productName = history.getItems().get(0).getName();
                        // For three items this gives "+2more items "; a single item gives "",
                        // which hides moreText when bound.
                        String additionalItems = (history.getItems().size() > 1) ? "+" + (history.getItems().size() - 1) + "more items " : "";
                        String amount = "";
                        String statusName=  "";
                        if("due".equalsIgnoreCase(history.getType())){
                            amount = StringUtils.formatAmount(history.getDuePaid());
                            statusName = "Due Collected";
                        } else {
                            String status = history.getStatus();
                            // SUCCESS or DUE_SUCCESS, in any case, gives "Payment Processed" when
                            // picked and "Incomplete Purchase" otherwise; any other status,
                            // including null, gives "Due Pending". updateStatusStyle matches these
                            // exact strings.
                            statusName = "SUCCESS".equalsIgnoreCase(status) || "DUE_SUCCESS".equalsIgnoreCase(status) ? (history.isPicked() ? "Payment Processed" : "Incomplete Purchase") : "Due Pending";
                            amount = StringUtils.formatAmount(history.getAmount());;
                        }
                        String id = history.getId();
                        String type = history.getType();

                        orderItem.image = productImage;
                        orderItem.id = id;
                        orderItem.name = productName;
                        orderItem.amount = amount;
                        orderItem.additionalItems = additionalItems;
                        orderItem.status = statusName;
                        orderItem.type = type;
                        historyItems.add(orderItem);
                    }
                }
                // The adapter items are left as they were here, so old rows stay in the hidden
                // list.
                if (historyItems.size() == 0) {
                    ((HistoryFragment) this.presenter.view).showState(1);
                } else {
                    ((HistoryFragment) this.presenter.view).showState(0);
                    HistoryFragment fragment = (HistoryFragment)this.presenter.view;
                    fragment.adapter.items = historyItems;
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            default:
                ((HistoryFragment)this.presenter.view).showState(2);
                break;
        }
    }
}
