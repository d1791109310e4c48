/*
 * Keeps location lists as JSON in PreferenceStore through one shared instance: the full list under
 * one key and up to four recently used locations under another. The recent list is also held in
 * memory. getRecentLocations fills that cache from preferences when it is null or empty, and
 * pushRecentLocation, updateRecentCache and saveRecentLocations change it and write it back. The
 * full list is never cached and is parsed again on each getAllLocations call, which locationFrom
 * uses to find the location that owns a machine.
 */
package com.torsalix.bbinstant.core.persistance;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationStore {

    private static LocationStore store;
    private Gson gson;
    private List<Location> recentLocations;

    private static final String KEY_RECENT_4_LOCATION = "BBI_RECENT_4_LOCATIONS";
    private static final String KEY_ALL_LOCATIONS = "BBI_ALL_LOCATIONS";
    /**
     * Cap applied by pushRecentLocation; entries beyond this count are dropped from the end of the
     * list.
     */
    private static final int MAX_RECENT_LOCATIONS = 4;

    private LocationStore() {
        gson = new Gson();
        recentLocations = new ArrayList<>();
    }

    /**
     * Created lazily: the first call builds the instance and later calls return that same object.
     */
    public static LocationStore get() {
        if (store == null) {
            store = new LocationStore();
        }
        return store;
    }


    /**
     * Gives the position in the cached recent list of the first entry whose id equals loc's id, or
     * -1 if none matches. Matching is by id, unlike updateRecentCache, which uses equals. It reads
     * the field directly, so the cache must already be loaded.
     */
    private int index(Location loc) {
        int cur = -1;
        for (int i = 0; i < recentLocations.size(); i++) {
            Location l = recentLocations.get(i);
            if (loc.getId().equals(l.getId())) {
                cur = i;
                break;
            }
        }
        return cur;
    }

    public List<Location> getAllLocations() {
        String allLocations = PreferenceStore.getInstance().getString(KEY_ALL_LOCATIONS);
        return gson.fromJson(allLocations, new TypeToken<List<Location>>() {
        }.getType());
    }

    /**
     * Reads only the in-memory recent list, without loading from preferences. Returns the Wi-Fi
     * SSID of the first machine of the most recent location, or "unknown" when any step along that
     * path is missing.
     */
    public String getCurrentMachineSSID() {

        if (recentLocations == null || recentLocations.isEmpty()) {
            return "unknown";
        }
        Location recentLocation = recentLocations.get(0);
        if (recentLocation == null) {
            return "unknown";
        }
        List<MachineEntity> machineEntities = recentLocation.getMachines();
        if (machineEntities == null || machineEntities.isEmpty()) {
            return "unknown";
        }
        MachineEntity curMachine = machineEntities.get(0);
        if (curMachine == null) {
            return "unknown";
        } else {
            return curMachine.getWifissid();
        }
    }

    public List<Location> getRecentLocations() {
        // An empty list counts as not loaded, so the stored JSON is parsed again; the result
        // replaces the cache even if it parses to null.
        if (recentLocations == null || recentLocations.isEmpty()) {
            String recentLocationsJson = PreferenceStore.getInstance().getString(KEY_RECENT_4_LOCATION);
            recentLocations = gson.fromJson(recentLocationsJson, new TypeToken<List<Location>>() {
            }.getType());
        }
        return recentLocations;
    }

    /**
     * True only when the most recent location has a machine whose location_id differs, ignoring
     * case, from that location's id; false when there are no recents or every machine matches.
     */
    public boolean isStore() {
        List<Location> recentLocations = getRecentLocations();
        if (null != recentLocations && recentLocations.size() > 0) {
            Location location = recentLocations.get(0);
            for (MachineEntity entity : location.getMachines()) {
                if (!entity.getLocation_id().equalsIgnoreCase(location.getId()))
                    return true;
            }
        }
        return false;
    }

   public Location locationFrom(String machineId) {
        List<Location> locationList = getAllLocations();
        if (locationList == null) {
            return null;
        }
        // Returns the first location holding a machine with the given id whose location_id also
        // matches that location's id, ignoring case; a machine listed under a location with a
        // different location_id is skipped.
        for (Location location : locationList) {
            for (MachineEntity machines : location.getMachines()) {
                if (machineId.equals(machines.getId())
                        && machines.getLocation_id().equalsIgnoreCase(location.getId()))
                    return location;
            }
        }
        return null;
    }

    public void pushRecentLocation(Location loc) {
        synchronized (this) {
            // This call also loads the cache from preferences before the list is edited.
            if (getRecentLocations() == null) {
                recentLocations = new ArrayList<>();
            }
            // Example with recents [A, B, C, D]: pushing C removes it from index 2 and puts it
            // first, giving [C, A, B, D]; pushing a new E gives [E, A, B, C, D], which is trimmed
            // to [E, A, B, C].
            int curLocation = index(loc);
            if (curLocation != -1) {
                //already existing in the list, remove
                recentLocations.remove(curLocation);
            }
            //adding to first loc
            recentLocations.add(0, loc);
            //maintain size
            if (recentLocations.size() > MAX_RECENT_LOCATIONS) {
                // Clearing the tail view removes the extra entries from the backing list in place.
                recentLocations.subList(MAX_RECENT_LOCATIONS, recentLocations.size()).clear();
            }
            saveRecentLocations(recentLocations);
        }
    }

    public void saveAllLocations(List<Location> allLocations) {
        PreferenceStore.getInstance().putString(KEY_ALL_LOCATIONS, gson.toJson(allLocations));
    }

    public void saveRecentLocations(List<Location> locations) {
        // The given list becomes the cache itself, so later edits made through this store also
        // change the caller's list.
        this.recentLocations = locations;
        PreferenceStore.getInstance().putString(KEY_RECENT_4_LOCATION, gson.toJson(recentLocations));
    }

    /**
     * Entries in locations are matched against recents with Location.equals. Matches with no
     * machines are dropped, and recents absent from locations are removed; the refreshed recents
     * are then stored.
     */
    public void updateRecentCache(List<Location> locations) {
        // Does nothing, and saves nothing, when no recents are cached or stored.
        if (getRecentLocations() == null) {
            return;
        }
        for (Location loc : locations) {
            int index = getRecentLocations().indexOf(loc);
            if (index != -1) {
                getRecentLocations().set(index, loc);
                // The fresh entry is stored first and then removed if it has no machines, so later
                // entries shift down by one.
                if (loc.getMachines() == null || loc.getMachines().size() < 1)
                    getRecentLocations().remove(index);
            }
        }
        Iterator<Location> iterator = getRecentLocations().iterator();
        while (iterator.hasNext()) {
            if (!locations.contains(iterator.next())) {
                iterator.remove();
            }
        }

        // Writes the pruned list back to preferences and keeps it as the cache.
        saveRecentLocations(getRecentLocations());
    }

}
