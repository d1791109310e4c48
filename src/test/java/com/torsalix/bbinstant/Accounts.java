/*
 * Test helper that signs up a user with the test backend through the same HTTP API the app uses.
 * It then writes into PreferenceStore what a finished login leaves behind, so an activity started
 * afterwards behaves like a later launch of a logged-in user. The steps run in a fixed order:
 * register, confirm with the OTP, exchange credentials for a token, then fetch locations. Each
 * step takes an id or secret from the response before it.
 */
package com.torsalix.bbinstant;

import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import standin.backend.BackendStandIn;

/**
 * Registers a user with the backend stand-in over its API (OTP read from its log) and stores what a
 * login leaves (session, user, locations with the first four as recent): the state of a second
 * start.
 */
final class Accounts {

    private static final String BASE = "http://api.vending-app.example/";
    private static final String LOGIN_TOKEN = "Bearer bbinstant-login-token";

    private Accounts() {
    }

    /**
     * phone is the number without country code; "+91" is added wherever the backend expects the
     * full number. The session keys at the end are written only after every call has returned.
     */
    static void storeLoggedInUser(BackendStandIn backend, String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        JsonObject sent = call(client, new Request.Builder().url(BASE + "auth/v3/register/" + phone)
                .header("Authorization", LOGIN_TOKEN).post(RequestBody.create(new byte[0])).build());
        JsonObject user = new JsonObject();
        user.addProperty("phoneNo", "+91" + phone);
        // The OTP is read from the backend's record for this number. refId ties this confirmation
        // to the register call above.
        user.addProperty("otp", backend.lastOtp("+91" + phone));
        user.addProperty("refId", sent.get("refId").getAsString());
        user.addProperty("isClientDataEncrypted", false);
        JsonObject body = new JsonObject();
        body.add("user", user);
        JsonObject registered = call(client, new Request.Builder().url(BASE + "auth/v3/users")
                .header("Authorization", LOGIN_TOKEN)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build());
        JsonObject record = registered.getAsJsonObject("user");
        String secret = record.get("clientSecret").getAsString();
        // The registered user's clientId and clientSecret go as HTTP Basic credentials in a
        // client_credentials grant. The returned access token is later sent as a bearer token.
        JsonObject token = call(client, new Request.Builder().url(BASE + "auth/token")
                .header("Authorization", Credentials.basic(record.get("clientId").getAsString(), secret))
                .post(new FormBody.Builder().add("grant_type", "client_credentials").add("scope", "default").build())
                .build());
        String access = token.get("accessToken").getAsString();
        try (okhttp3.Response response = client.newCall(new Request.Builder()
                .url(BASE + "kwik24/v4/locations?includeAllDetails=true")
                .header("Authorization", "Bearer " + access).build()).execute()) {
            // Gson parses the body straight into the app's own Location type, so the stored list
            // has the shape the app saves itself.
            List<Location> locations = new Gson().fromJson(response.body().string(),
                    new TypeToken<List<Location>>() {}.getType());
            PreferenceStore.getLocationStore().saveAllLocations(locations);
            // The first four locations are stored as recent ones; subList throws if the backend
            // returns fewer than four.
            PreferenceStore.getLocationStore().saveRecentLocations(new ArrayList<>(locations.subList(0, 4)));
        }
        // These flags mark the walkthrough as shown and the data as migrated, so the next start
        // goes straight to the logged-in screens.
        PreferenceStore.getInstance().putBoolean("walkThroughShown", true);
        PreferenceStore.getInstance().putBoolean("isMigrated", true);
        PreferenceStore.getInstance().putString("BBI_USER", registered.toString());
        PreferenceStore.getInstance().putString("BBI_CLIENT_SECRET", secret);
        PreferenceStore.getInstance().putString("BBI_CLIENT_TOKEN", access);
    }

    /**
     * Runs the request synchronously and parses the body as a JSON object. Try-with-resources
     * closes the response even when parsing throws.
     */
    private static JsonObject call(OkHttpClient client, Request request) throws Exception {
        try (okhttp3.Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
