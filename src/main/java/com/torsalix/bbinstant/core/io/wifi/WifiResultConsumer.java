/*
 * One Consumer class whose constructor-fixed opcode picks what accept does with each value: report
 * wifi connection results, report preflight API results, filter errors RxJava could not deliver,
 * save app settings, or store the feedback flag. Opcodes 0, 5, 8, 9 and 12 do nothing, and any
 * opcode outside 0 to 13 shows a toast. accept casts its argument to the type its opcode expects,
 * so each instance must be subscribed to a stream of that type, or a ClassCastException follows.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.widget.Toast;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.settings.SettingEntity;
import com.torsalix.bbinstant.core.utils.BBIUtils;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.labs.plower.events.GenericEvent;
import com.torsalix.bbinstant.labs.plower.events.Outcome;
import com.google.gson.Gson;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketException;
import java.util.Map;

import retrofit2.Response;

public final class WifiResultConsumer implements Consumer {
    /**
     * Set once in the constructor; every call to accept takes the same branch.
     */
    public final int $opcode;

    public WifiResultConsumer(int opcode) {
        $opcode = opcode;
    }

    @Override
    public final void accept(Object o) {
        switch ($opcode) {
            case 0:
                break;
            case 1:
                PlowUtils.ConnectionHelper.trackWifiConnection(2, "");
                break;
            case 2:
                // A non-null throwable is serialized to JSON with a new Gson instance, and a null
                // one is reported as an empty string; opcode 11 does the same.
                PlowUtils.ConnectionHelper.trackWifiConnection(3, ((Throwable) o) != null ? new Gson().toJson(((Throwable) o)) : "");
                break;
            case 3:
                // A successful retrofit Response (2xx) is tracked as an api_preflight event with
                // SUCCESS status. Any other response reports its HTTP code as text, so a 500
                // becomes "500".
                Response response = (Response) o;
                if (response.isSuccessful()) {
                    Plower plower = Plower.getInstance();
                    CategorizedEvent event = new GenericEvent(0);
                    Map payload = event.data;
                    event.eventName = "api_preflight";
                    payload.put("api_url", "kwik24/v2/payment/preflight?uatype=Android&uaversion=".toLowerCase());
                    payload.put("status", Outcome.SUCCESS);
                    event.fillPayload();
                    plower.track(event);
                } else PlowUtils.ApiCallsEvents.trackPreflightFailure(String.valueOf(response.code()));
                break;
            case 4:
                // On a failed call, the preflight failure carries the text BBIUtils extracts from
                // the error instead of an HTTP code.
                PlowUtils.ApiCallsEvents.trackPreflightFailure(BBIUtils.getErrorMessage((Throwable) o));
                break;
            case 5:
                break;
            case 6:
                // unwrap errors RxJava could not deliver; only programming errors reach the uncaught handler
                Throwable o1 = (Throwable) o;
                // Only one level of UndeliverableException is unwrapped. A null cause, or any type
                // not named below, matches no branch and is dropped.
                if (o1 instanceof UndeliverableException) o1 = o1.getCause();
                if ((o1 instanceof IOException) || (o1 instanceof SocketException)) {
                    // ignored
                } else if (o1 instanceof InterruptedException) {
                    // ignored
                } else if ((o1 instanceof NullPointerException) || (o1 instanceof IllegalArgumentException)) {
                    // A NullPointerException, IllegalArgumentException or IllegalStateException is
                    // passed to the current thread's uncaught handler, so these crash as they
                    // would if thrown.
                    Thread.currentThread().
                            getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), o1);
                } else if (o1 instanceof IllegalStateException) {
                    Thread.currentThread().
                            getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), o1);
                }
                break;
            case 7:
                // The in-memory settings are replaced first and then written as JSON under
                // BB_APP_SETTINGS with the store's own Gson, so the next read from preferences
                // matches what is in memory.
                SettingEntity entity = (SettingEntity) o;
                PreferenceStore store = PreferenceStore.getInstance();
                store.settings = entity;
                PreferenceStore.getInstance().putString("BB_APP_SETTINGS", ((Gson) store.gson).toJson(entity));
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                PlowUtils.ConnectionHelper.trackWifiConnection(2, "");
                break;
            case 11:
                PlowUtils.ConnectionHelper.trackWifiConnection(3, ((Throwable) o) != null ? new Gson().toJson(((Throwable) o)) : "");
                break;
            case 12:
                break;
            case 13:
                // The Boolean value is unboxed and stored under IS_FEEDBACK_REQUIRED.
                PreferenceStore.getInstance().putBoolean("IS_FEEDBACK_REQUIRED", (Boolean) o);
                break;
            default:
                // Uses the application context from App.instance, so the toast needs no activity.
                Toast.makeText(App.instance, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();

        }
    }
}
