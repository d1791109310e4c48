/*
 * Row holder for one location. bind shows the location's name and formatted distance, and stores
 * the item as the row's tag. The click listener set up in the constructor reads the item back from
 * that tag.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.view.View;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.entity.Location;

public final class LocationViewHolder2 extends SearchItemViewHolder {
    public final LocationSearchAdapter adapter;
    public final TextView nameView;
    public final TextView distanceView;

    public LocationViewHolder2(LocationSearchAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameView = view.findViewById(R.id.tvLocationName);
        this.distanceView = view.findViewById(R.id.tvLocationDistance);
        // adapter.searchView must already be set, and must be a LocationSearchActivity, when the
        // holder is created, or this cast fails.
        view.setOnClickListener(new LocationClickListener((LocationSearchActivity) adapter.searchView, 2));
    }

    @Override
    public final void bind(LocationSearchCallback item) {
        LocationSearchCallback location = item;

        String name = ((Location) location).getName();
        this.nameView.setText(name);
        // The row's click listener reads the location from the tag.
        this.itemView.setTag(location);

        String distanceStr = ((Location) location).getDistance();
        String formatted = "";
        // The distance is shown in metres below 1 and with two decimals above that. For example,
        // "0.456" gives "456 m" and "2.5" gives "2.50 Km". A null distance leaves the view empty.
        if (distanceStr != null) {
            Float distance = Float.valueOf(distanceStr);
            if (distance.floatValue() < 1.0f) {
                formatted = String.valueOf(Math.round(distance.floatValue() * 1000.0f)) + " m";
            } else {
                // String.format uses the default locale, so the decimal separator may be a comma.
                formatted = String.format("%.2f", distance) + " Km";
            }
        }
        this.distanceView.setText(formatted);
    }
}
