/*
 * Adapts a flat list of history items into three row kinds: date headers (type 0), product orders
 * (type 1) and due orders (type 2). getItemViewType picks the type per item, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it and tags the row view with its item so
 * click listeners can read it back.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.AdapterHolder;
import com.torsalix.bbinstant.labs.plower.events.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

    public AdapterHolder clickListener;

    public List<HistoryItem> items = new ArrayList<>();

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryViewHolder historyViewHolder;
        switch(viewType) {
            case 0:
            // Any unknown view type also falls into the date header layout.
            default:
                View dataView = ViewInflater.inflate(parent, R.layout.item_order_history_date, parent,false);
                historyViewHolder = new DateViewHolder(dataView);
                DateViewHolder dvh = (DateViewHolder) historyViewHolder;
                // DateViewHolder does not look up its own view, so it is wired here; its bind
                // depends on this assignment.
                dvh.dateText = dataView.findViewById(R.id.text_date_time);
                break;
            case 1:
                View contentView = ViewInflater.inflate(parent, R.layout.item_order_history_product, parent,false);
                historyViewHolder = new ProductViewHolder(this ,contentView);
                break;
            case 2:
                View dueView = ViewInflater.inflate(parent, R.layout.item_order_history_product, parent,false);
                historyViewHolder = new DueViewHolder(this, dueView);
                break;
        }
        return historyViewHolder;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.bind(items.get(position));
        // The tag is what ItemActionListener reads through getTag to find the clicked OrderItem.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof OrderItem) {
            // Type matching ignores case, so "DUE" and "Due" both give 2; a null type gives 1, and
            // a DateHeaderItem gives 0.
            return "due".equalsIgnoreCase(((OrderItem)items.get(position)).type) ? 2 : 1;
        }
        return 0;
    }
}
