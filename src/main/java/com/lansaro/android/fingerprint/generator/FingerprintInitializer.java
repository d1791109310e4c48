/*
 * Builds and publishes the shared FingerprintEngine. A constructor records the context and package
 * name and gets an API key, either passed in directly or read from the first line of an
 * api_key.txt asset in that package. produce() then creates an engine in DONT_ALLOW_LISTED_FLAGS
 * mode and initialises ExceptionNotifier. It fills a config with an empty DisableFlag set, the
 * package name, the key and a collector holding the context and the telephony service, then stores
 * the engine in FingerprintEngine.instance. A constructor must run before produce(), which returns
 * null.
 */
package com.lansaro.android.fingerprint.generator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.work.impl.constraints.trackers.h_2;
import com.google.android.gms.internal.measurement.u2;
import com.lansaro.android.fingerprint.FlagMode;
import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.EnumSet;

public final class FingerprintInitializer implements Producer {
    public final String apiKey;
    public final Context context;
    public final String packageName;

    /**
     * Reads the key from the named package's assets through getResourcesForApplication; a null
     * context, an unknown package or a read failure leaves apiKey null.
     */
    public FingerprintInitializer(Context context, String packageName2) {
        InputStream is = null;
        String apiKey2 = null;
        this.packageName = packageName2;
        this.context = context;
        if (context != null) {
            try {
                String key;
                try {
                    is = context.getPackageManager().getResourcesForApplication(packageName2).getAssets().open("api_key.txt");
                    key = readStream(is);
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
                apiKey2 = key;
            } catch (IOException e) {
                e.getMessage();
            } catch (PackageManager.NameNotFoundException e2) {
                e2.getMessage();
            }
        }
        this.apiKey = apiKey2;
    }

    /**
     * Takes the key as given and skips the asset lookup; none of the arguments are checked.
     */
    public FingerprintInitializer(Context context, String packageName2, String apiKey2) {
        this.context = context;
        this.packageName = packageName2;
        this.apiKey = apiKey2;
    }

    @Override
    public Object produce() {
        FingerprintEngine engine = new FingerprintEngine(0);
        engine.flagMode = FlagMode.DONT_ALLOW_LISTED_FLAGS;
        Context context = this.context;
        String packageName = this.packageName;
        ExceptionNotifier.init(context, packageName);
        h_2 config = new h_2();
        // Starting with an empty set means no flag is disabled when the engine is first published.
        config.c = EnumSet.noneOf(DisableFlag.class);
        config.a = packageName;
        config.b = this.apiKey;
        u2 collector = new u2(26);
        collector.b = context;
        // "phone" is the value of Context.TELEPHONY_SERVICE, so the cast to TelephonyManager
        // matches the service returned.
        collector.c = (TelephonyManager) context.getSystemService("phone");
        config.d = collector;
        engine.config = config;
        // Publishing through the static field makes this engine the one later callers see; each
        // produce() call replaces any earlier instance.
        FingerprintEngine.instance = engine;
        return null;
    }

    /**
     * Returns only the first line of the stream, decoded as UTF-8, or null if the stream is empty
     * or reading fails.
     */
    public static String readStream(InputStream is) {
        String readLine = null;
        BufferedReader br = null;
        InputStreamReader input = null;
        try {
            input = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(input);
            readLine = br.readLine();
            // strip a leading byte order mark
            if (readLine != null && readLine.startsWith("\ufeff")) {
                readLine = readLine.substring(1);
            }
        } catch (IOException e) {
            e.getMessage();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e2) {
                    e2.getMessage();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e3) {
                    e3.getMessage();
                }
            }
        }
        return readLine;
    }
}
