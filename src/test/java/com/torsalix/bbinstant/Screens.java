package com.torsalix.bbinstant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Waits for the app's screens while its work runs on background threads and the backend answers:
 * idles the main thread until the screen appears, for at most ten seconds. Meanwhile it plays the
 * host's part in Wi-Fi scans: a scan that the app waits on gets its results broadcast, with the
 * networks in range.
 */
final class Screens {

    /** The BSSIDs of the Wi-Fi networks in range (a machine's network when standing at it). */
    static final List<String> networksInRange = new ArrayList<>();

    private Screens() {
    }

    /**
     * The intent with which the activity started the given screen (other intents, such as a
     * permission request, are skipped).
     */
    static Intent awaitStarted(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /**
     * The fragment that the activity shows in the given container once it is of the given type.
     */
    static <T extends Fragment> T awaitShown(FragmentActivity activity, int container, Class<T> type)
            throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(container);
            if (type.isInstance(shown)) {
                return type.cast(shown);
            }
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The first view under the root that the condition accepts, once there is one.
     */
    static View awaitView(View root, Predicate<View> condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            View found = find(root, condition);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("view not shown");
    }

    /** Runs the main thread until the condition holds, and fails if it never does. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The texts that the activity's screen shows.
     */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        find(activity.getWindow().getDecorView(), v -> {
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
                texts.add(((android.widget.TextView) v).getText().toString());
            }
            return false;
        });
        return texts;
    }

    static View find(View view, Predicate<View> condition) {
        if (!view.isShown()) {
            return null;
        }
        if (condition.test(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Application started;

    /**
     * Runs the main thread's due work and answers a Wi-Fi scan that a receiver waits on. Like the
     * system, it first starts the content providers that the manifest declares (Robolectric makes
     * them only when something asks for them).
     */
    static void idle() {
        Application app = RuntimeEnvironment.getApplication();
        if (started != app) {
            started = app;
            try {
                for (ProviderInfo provider : app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                    app.getContentResolver().acquireContentProviderClient(provider.authority).close();
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new AssertionError(e);
            }
            // The phone's network reaches the internet.
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> results = new ArrayList<>();
                for (String bssid : networksInRange) {
                    ScanResult result = new ScanResult();
                    result.SSID = bssid;
                    result.BSSID = bssid;
                    results.add(result);
                }
                shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
                app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }
}
