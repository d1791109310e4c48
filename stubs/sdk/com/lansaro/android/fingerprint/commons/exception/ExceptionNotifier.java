/*
 * Stand-in for the Simpl ("lansaro") SDK's error reporter (proprietary, not served): only the members the
 * code calls. Simpl's remote logger can't be had, so each report is written to the log and kept in
 * memory; nothing is sent.
 */
package com.lansaro.android.fingerprint.commons.exception;

import android.util.Log;

import com.lansaro.android.fingerprint.commons.models.Attribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ExceptionNotifier {

    private static final ExceptionNotifier INSTANCE = new ExceptionNotifier();

    /** The reports so far, as "error [attributes]". */
    public final List<String> reports = new ArrayList<>();

    public static ExceptionNotifier getSharedInstance() {
        return INSTANCE;
    }

    public synchronized void send(Throwable error, Attribute... attributes) {
        String report = error + " " + Arrays.toString(attributes);
        reports.add(report);
        Log.w("SimplExceptionNotifier", report);
    }

    public void send(Throwable error, List<Attribute> attributes) {
        send(error, attributes.toArray(new Attribute[0]));
    }
}
