/*
 * Reacts to LiveData updates for a DiscoverActivity, with the kind code choosing the handler. Kind
 * 0 takes a connection result: a Boolean moves the machine controller between BUY and CONNECTING
 * and is tracked, while a Throwable drops back to SCAN and refills the machine list from its
 * trays. Any other kind takes the category map: it adds an "All" entry holding every product,
 * builds the category tabs with "All" first and selected, and shows that category. A null map
 * shows the error layout instead.
 */
package com.torsalix.bbinstant.ui.discoverability;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.AuthScreenEvent;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.labs.plower.events.ScreenViewEvent;
import com.torsalix.bbinstant.ui.discoverability.adapters.CategoryTabAdapter;
import com.torsalix.bbinstant.ui.discoverability.adapters.MachineAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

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
                // The two instanceof tests are independent; a value that is neither a Boolean nor
                // a Throwable, null included, changes nothing.
                if (value instanceof Boolean) {
                    Boolean connected = (Boolean) value;
                    if (connected) {
                        activity.machineController.showConnecting(View.GONE);
                        activity.machineController.applyState(DiscoverState.BUY);
                    } else {
                        activity.machineController.showConnecting(View.VISIBLE);
                        activity.machineController.applyState(DiscoverState.CONNECTING);
                    }
                    Plower plower = Plower.getInstance();
                    CategorizedEvent event = new ScreenViewEvent(3);
                    event.eventName = "browse_product_description_buy_view";
                    // The event stores the Boolean itself, so both outcomes are tracked under the
                    // same name.
                    event.data.put("browse_product_description_buy_view", connected);
                    event.fillPayload();
                    plower.track(event);
                }
                if (value instanceof Throwable) {
                    activity.machineController.showConnecting(View.GONE);
                    activity.machineController.applyState(DiscoverState.SCAN);
                    // restore the full product list
                    MachineAdapter adapter = activity.machineController.adapter;
                    ArrayList items = adapter.machines;
                    // Removing the list from itself empties it; the trays are then copied in, so
                    // the machine list equals the tray list before the adapter redraws.
                    items.removeAll(items);
                    items.addAll(adapter.trays);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(activity, "Connection Failed. Please try again.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                Map map = (Map) value;
                if (map != null) {
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.shimmerLayout.setVisibility(View.GONE);
                    // "All" holds the products of every category
                    ArrayList list = new ArrayList<>();
                    // Each value must be a Collection or the cast throws ClassCastException; the
                    // lists are joined in the map's iteration order, so an item listed in two
                    // categories appears twice in "All".
                    for (Object entry : map.entrySet()) {
                        list.addAll((Collection) ((Map.Entry) entry).getValue());
                    }
                    // Writes into the map that was delivered, so that same instance, now holding
                    // "All", becomes activity.categoryMap; the map must support put.
                    map.put("All", list);
                    activity.categoryMap = map;
                    CategoryTabAdapter tabAdapter = new CategoryTabAdapter();
                    tabAdapter.selectedIndex = 0;
                    // Labels follow the map's key order and must be Strings, so "All" may sit
                    // anywhere until the loop below moves it.
                    tabAdapter.labels = new ArrayList<>(map.keySet());
                    tabAdapter.selectedFlags = new ArrayList<>();
                    // move "All" to the front and select it
                    for (int i = 0; i < tabAdapter.labels.size(); i++) {
                        tabAdapter.selectedFlags.add(Boolean.FALSE);
                        if (((String) tabAdapter.labels.get(i)).equalsIgnoreCase("all")) {
                            tabAdapter.labels.remove(i);
                            tabAdapter.selectedFlags.remove(i);
                            tabAdapter.labels.add(0, "All");
                            tabAdapter.selectedFlags.add(0, Boolean.TRUE);
                        }
                    }
                    tabAdapter.context = activity;
                    LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    activity.categoryList.setLayoutManager(manager);
                    activity.categoryList.setAdapter(tabAdapter);
                    activity.showCategory("All");
                } else {
                    // A null map means the load failed. Retry uses DiscoverClickListener action 2,
                    // which calls loadCategories.
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.shimmerLayout.setVisibility(View.GONE);
                    // The retry listener is set each time the error shows, replacing any earlier
                    // one on the same button.
                    activity.errorLayout.findViewById(R.id.btnRetry).setOnClickListener(new DiscoverClickListener(activity, 2));
                    Plower plower = Plower.getInstance();
                    CategorizedEvent event = new AuthScreenEvent(25, 23, 13, 0);
                    event.eventName = "browse_error";
                    event.fillPayload();
                    plower.track(event);
                }
                return;
            }
        }
    }
}
