/*
 * RecyclerView adapter for the location search list, which mixes header rows and location rows
 * taken from items. getItemViewType tags each position, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder passes the item to that holder's bind. items is the list
 * shown; it is replaced from outside and refreshed with notifyDataSetChanged. context must be set
 * before any holder is created.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;

import java.util.ArrayList;

public final class LocationSearchAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList items;
    public ArrayList allItems;
    public LocationSelectionListener searchView;
    public SelectionListener selectionListener;

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // A null items list counts as empty, so no rows are shown.
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Header models get 100 and every other item gets 200. onCreateViewHolder uses these same
     * codes.
     */
    @Override
    public final int getItemViewType(int position) {
        return this.items.get(position) instanceof LocationSearchHeaderModel ? 100 : 200;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchItemViewHolder holder = (SearchItemViewHolder) viewHolder;
        // Every entry in items must implement LocationSearchCallback, or this cast fails.
        holder.bind((LocationSearchCallback) this.items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = this.context;
        SearchItemViewHolder holder;
        switch (viewType) {
            case 100:
                View headerView = LayoutInflater.from(ctx).inflate(R.layout.adapter_location_search_item_header, parent, false);
                HeaderViewHolder headerHolder = new HeaderViewHolder(headerView);
                // HeaderViewHolder does not look up its own view, so titleView must be set here
                // before bind runs.
                headerHolder.titleView = headerView.findViewById(R.id.tvSectionTitle);
                holder = headerHolder;
                break;
            case 200:
                View locationView = LayoutInflater.from(ctx).inflate(R.layout.adapter_location_search_item_location, parent, false);
                holder = new LocationViewHolder2(this, locationView);
                break;
            default:
                // getItemViewType only returns 100 or 200, so this adapter never reaches this
                // branch.
                holder = new LocationViewHolder(new View(ctx));
                break;
        }
        return holder;
    }
}
