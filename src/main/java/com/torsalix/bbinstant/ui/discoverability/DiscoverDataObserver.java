package com.torsalix.bbinstant.ui.discoverability;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.BaseEvent;
import com.torsalix.bbinstant.labs.plower.events.ErrorEvent;
import com.torsalix.bbinstant.labs.plower.events.ScreenEvent;
import com.torsalix.bbinstant.ui.discoverability.adapters.CategoryTabAdapter;
import com.torsalix.bbinstant.ui.discoverability.adapters.MachineAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * LiveData observer for DiscoverActivity: kind 0 handles connection results, and any other kind
 * handles the map of products by category.
 */
public final class DiscoverDataObserver implements Observer {
    public final int kind;
    public final DiscoverActivity activity;

    public DiscoverDataObserver(DiscoverActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        DiscoverActivity activity = this.activity;
        switch(this.kind) {
            case 0: {
                // The value is expected to be a Boolean or a Throwable, and other types are
                // ignored.
                if (value instanceof Boolean) {
                    Boolean connected = (Boolean) value;
                    if (connected) {
                        activity.productSheet.setLoaderVisibility(View.GONE);
                        activity.productSheet.setState(DiscoverState.BUY);
                    } else {
                        activity.productSheet.setLoaderVisibility(View.VISIBLE);
                        activity.productSheet.setState(DiscoverState.CONNECTING);
                    }
                    Plower plower = Plower.getInstance();
                    BaseEvent event = new ScreenEvent(3);
                    event.name = "browse_product_description_buy_view";
                    event.properties.put("browse_product_description_buy_view", connected);
                    event.build();
                    plower.track(event);
                }
                if (value instanceof Throwable) {
                    activity.productSheet.setLoaderVisibility(View.GONE);
                    activity.productSheet.setState(DiscoverState.SCAN);
                    // restore the full product list
                    MachineAdapter adapter = activity.productSheet.adapter;
                    ArrayList items = adapter.items;
                    // removeAll with itself clears the list in place, so the adapter keeps the
                    // same list object.
                    items.removeAll(items);
                    items.addAll(adapter.allItems);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(activity, "Connection Failed. Please try again.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                Map map = (Map) value;
                if (map != null) {
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.progressView.setVisibility(View.GONE);
                    // "All" holds the products of every category
                    ArrayList list = new ArrayList<>();
                    // If the map already holds an "All" entry, its products are merged into the
                    // new list and the entry is then replaced. The map must be mutable for the put
                    // below.
                    for (Object entry : map.entrySet()) {
                        list.addAll((Collection) ((Map.Entry) entry).getValue());
                    }
                    map.put("All", list);
                    activity.productsByCategory = map;
                    CategoryTabAdapter tabAdapter = new CategoryTabAdapter();
                    // Position 0 is "All" once the loop below has run.
                    tabAdapter.selectedPosition = 0;
                    tabAdapter.categories = new ArrayList<>(map.keySet());
                    tabAdapter.selections = new ArrayList<>();
                    // move "All" to the front and select it
                    for (int i = 0; i < tabAdapter.categories.size(); i++) {
                        tabAdapter.selections.add(Boolean.FALSE);
                        if (((String) tabAdapter.categories.get(i)).equalsIgnoreCase("all")) {
                            tabAdapter.categories.remove(i);
                            tabAdapter.selections.remove(i);
                            tabAdapter.categories.add(0, "All");
                            tabAdapter.selections.add(0, Boolean.TRUE);
                        }
                    }
                    tabAdapter.listener = activity;
                    LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    activity.categoryRecycler.setLayoutManager(manager);
                    activity.categoryRecycler.setAdapter(tabAdapter);
                    activity.selectCategory("All");
                } else {
                    // A null map means the load failed. Retry uses DiscoverClickListener action 2,
                    // which calls fetchData.
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.progressView.setVisibility(View.GONE);
                    activity.errorLayout.findViewById(R.id.btnRetry).setOnClickListener(new DiscoverClickListener(activity, 2));
                    Plower plower = Plower.getInstance();
                    BaseEvent event = new ErrorEvent(25, 23, 13, 0);
                    event.name = "browse_error";
                    event.build();
                    plower.track(event);
                }
                return;
            }
        }
    }
}
