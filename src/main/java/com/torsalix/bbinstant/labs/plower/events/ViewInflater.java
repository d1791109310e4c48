package com.torsalix.bbinstant.labs.plower.events;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Names of the screen codes that events carry, and the adapters' row inflation. A screen type is
 * named after the screen that the app reports under that code; a code without a known screen, and
 * every in-page context and screen state, is reported by its number.
 */
public final class ViewInflater {

    private static final SparseArray<String> SCREEN_TYPES = new SparseArray<>();

    static {
        SCREEN_TYPES.put(1, "PRODUCT_LIST");
        SCREEN_TYPES.put(2, "PAYMENT");
        SCREEN_TYPES.put(3, "THANK_YOU");
        SCREEN_TYPES.put(4, "REFERRAL");
        SCREEN_TYPES.put(5, "ABOUT_US");
        SCREEN_TYPES.put(6, "HELP");
        SCREEN_TYPES.put(7, "FEEDBACK");
        SCREEN_TYPES.put(10, "SPLASH");
        SCREEN_TYPES.put(11, "ORDER_HISTORY");
        SCREEN_TYPES.put(12, "LOGIN");
        SCREEN_TYPES.put(15, "QR_SCAN");
        SCREEN_TYPES.put(16, "ON_BOARDING");
        SCREEN_TYPES.put(17, "LOGIN");
    }

    private ViewInflater() {
    }

    public static String screenTypeName(int screenType) {
        return SCREEN_TYPES.get(screenType, "SCREEN_" + screenType);
    }

    public static String inpageContextName(int inpageContext) {
        return "CONTEXT_" + inpageContext;
    }

    public static String stateName(int screenState) {
        return "STATE_" + screenState;
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
