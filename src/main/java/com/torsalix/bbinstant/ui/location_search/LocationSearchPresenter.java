package com.torsalix.bbinstant.ui.location_search;

import android.view.View;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the location search screen: its view, the location chosen there, the repository the
 * locations and machines come from, and the messages shown when a request fails or the chosen
 * location has no working machine.
 */
public final class LocationSearchPresenter {
    public String networkErrorMessage;
    public String machineUnavailableMessage;
    public LocationSearchView view;
    public Location selectedLocation;
    public LocationRepository repository;

    /**
     * Hides the view's progress bar. Does nothing once the view is gone.
     */
    public void hideProgress() {
        if (view != null) {
            ((LocationSearchActivity) view).progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The list shown before anything is typed: the locations searched last, then the fetched
     * locations, each part under its own title. Without recent locations only the fetched ones are
     * listed.
     */
    public static ArrayList buildLastSearched(ArrayList locations) {
        ArrayList items = new ArrayList();
        List<Location> recentLocations = PreferenceStore.getLocationStore().getRecentLocations();
        if (recentLocations != null && !recentLocations.isEmpty()) {
            items.add(new LocationSearchHeaderModel("Last searched"));
            items.addAll(recentLocations);
        }
        items.add(new LocationSearchHeaderModel("Nearby locations"));
        items.addAll(locations);
        return items;
    }
}
