/*
 * Copies data from the old "com.app.kwik" preferences and search history into PreferenceStore
 * once. It saves the client secret and token, writes a user record as JSON, and stores the
 * location list. The old preferences are cleared last. App.instance must already be set before
 * migrate() is called.
 */
package com.torsalix.bbinstant;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppMigrator {
    public static SharedPreferences preferences;

    public static void migrate() {
        // The handle is kept in a static field, so it stays shared after the call returns.
        preferences = App.instance.getSharedPreferences("com.app.kwik", Context.MODE_PRIVATE);
        boolean isMigrated = PreferenceStore.getInstance().getBoolean("isMigrated");
        // Checking the flag first makes repeat calls no-ops once a migration has finished.
        if (isMigrated || preferences == null) return;
        //migrate client-secret
        // The same old kwi_cs value is stored here and again inside the user JSON below.
        PreferenceStore.getInstance().putString("BBI_CLIENT_SECRET", preferences.getString("kwi_cs", ""));

        //migrate user-token
        PreferenceStore.getInstance().putString("BBI_CLIENT_TOKEN", preferences.getString("kw_token", ""));

        //migrate user data
        UserEntity userEntity = new UserEntity();
        // Any key missing from the old store becomes an empty string, so the user record is always
        // complete even when the old data was partial.
        UserEntity.User user = new UserEntity.User();
        user.setClientId(preferences.getString("kw_id", ""));
        user.setClientSecret(preferences.getString("kwi_cs", ""));
        user.setPhoneNo(preferences.getString("kwphone", ""));
        user.setEmail(preferences.getString("kw_email", ""));
        user.setFirstName(preferences.getString("kw_fname", ""));
        user.setLastName(preferences.getString("kw_lname", ""));
        user.setReferalCode(preferences.getString("kw_referal_code", ""));
        userEntity.setUser(user);

        // The serialised whole entity, with the user nested inside, goes under one key.
        PreferenceStore.getInstance().putString("BBI_USER", PreferenceStore.getInstance().gson.toJson(userEntity));

        //migrate saved locations
        List<Location> locations;
        SharedPreferences sharedpreferences_search = App.instance.getSharedPreferences("search_history_preference", Context.MODE_PRIVATE);
        if (sharedpreferences_search != null) {
            // The "[]" default parses to an empty list, so a missing history still saves empty
            // location lists.
            String locationString = sharedpreferences_search.getString("last_four_locations", "[]");
            locations = new Gson().fromJson(locationString, new TypeToken<List<Location>>() {
            }.getType());
        } else {
            locations = new ArrayList<>();
        }
        // The same parsed list is written both as all locations and as recent locations.
        PreferenceStore.getLocationStore().saveAllLocations(locations);
        PreferenceStore.getLocationStore().saveRecentLocations(locations);

        //mark migrated
        PreferenceStore.getInstance().putBoolean("isMigrated", true);

        //be happy and give old prefs a final kiss
        preferences.edit().clear().apply();
    }
}
