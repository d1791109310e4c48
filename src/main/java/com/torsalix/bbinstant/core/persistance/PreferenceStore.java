package com.torsalix.bbinstant.core.persistance;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.settings.SettingEntity;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.google.gson.Gson;

/**
 * The app's stored state: one preferences file holding the session (token, secret, user), flags,
 * the locations that LocationStore keeps, and the app settings, which are also held in memory.
 */
public class PreferenceStore {

    private static PreferenceStore instance;

    public final Gson gson = new Gson();
    /**
     * The settings last fetched from the backend; read from "BB_APP_SETTINGS" on first use.
     */
    public SettingEntity settings;
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("BBI_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(App.instance);
        }
        return instance;
    }

    public static LocationStore getLocationStore() {
        return LocationStore.get();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Null when the key was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Never null: before the first fetch the defaults of SettingEntity stand.
     */
    public SettingEntity getAppSettings() {
        if (settings == null) {
            String json = getString("BB_APP_SETTINGS");
            settings = TextUtils.isEmpty(json) ? new SettingEntity() : gson.fromJson(json, SettingEntity.class);
        }
        return settings;
    }

    public String getAccessToken() {
        return getString("BBI_CLIENT_TOKEN");
    }

    /**
     * The logged-in user, or null before login.
     */
    public UserEntity getUser() {
        return gson.fromJson(getString("BBI_USER"), UserEntity.class);
    }
}
