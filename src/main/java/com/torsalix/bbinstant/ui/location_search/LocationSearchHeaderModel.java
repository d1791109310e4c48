package com.torsalix.bbinstant.ui.location_search;

/**
 * A section title row in the location list (view type 100).
 */
public final class LocationSearchHeaderModel implements LocationSearchCallback {
    public final String title;

    public LocationSearchHeaderModel(String title) {
        this.title = title;
    }
}
