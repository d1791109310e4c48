/*
 * Handles the location popup menu on the machine screen. The view-more item opens
 * LocationSearchActivity for a result. The recent-location items replace the presenter's location,
 * drop the Wi-Fi connection and select the location again. Every item except view-more is then
 * tracked as a screen view, flagged 2 while the error layout is showing, and the click is reported
 * as handled in every case.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.io.wifi.WifiConnectorHolder;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.location_search.LocationSearchActivity;

public final class MachineMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MachineFragment fragment;

    public MachineMenuClickListener(MachineFragment machineFragment) {
        this.fragment = machineFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MachineFragment machineFragment = this.fragment;
        MachinePresenter machinePresenter = machineFragment.presenter;
        Context view = machinePresenter.view.getContext();
        // With no context, no location is switched, but items other than view-more are still
        // tracked below.
        if (view != null) {
            Location nearestLocation;
            int itemId = menuItem.getItemId();
            if (itemId == R.id.action_view_more) {
                MachineHost machineHost = machinePresenter.view;
                Intent intent = new Intent(machineHost.getContext(), LocationSearchActivity.class);
                // 123 is the request code that comes back with the search result.
                machineHost.startActivityForResult(intent, 123);
            } else {
                switch (itemId) {
                    // Menu items map to recent-location indices 1 to 3, so entry 0 is never picked
                    // here. A list shorter than the index throws IndexOutOfBoundsException.
                    case R.id.location1:
                        nearestLocation = (Location) PreferenceStore.getLocationStore().getRecentLocations().get(1);
                        machinePresenter.location = nearestLocation;
                        break;
                    case R.id.location2:
                        nearestLocation = (Location) PreferenceStore.getLocationStore().getRecentLocations().get(2);
                        machinePresenter.location = nearestLocation;
                        break;
                    case R.id.location3:
                        nearestLocation = (Location) PreferenceStore.getLocationStore().getRecentLocations().get(3);
                        machinePresenter.location = nearestLocation;
                        break;
                }
                // An item id that matches no case keeps the current location, but the connection
                // is still dropped and the location selected again.
                WifiConnectorHolder.getConnector().disconnect();
                machinePresenter.selectLocation(machinePresenter.location);
            }
        }
        if (menuItem.getItemId() != R.id.action_view_more) {
            String name = MachineFragment.class.getName();
            int screenState = 1;
            if (machineFragment.errorLayout.getVisibility() == View.VISIBLE) {
                screenState = 2;
            }
            PlowUtils.ScreenViewHelper.trackScreenView(7, screenState, name);
        }
        // Returning true tells the popup that the click was consumed.
        return true;
    }
}
