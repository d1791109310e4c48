/*
 * A row holder that hands its view to SearchItemViewHolder. Its bind override is empty, so binding
 * any item leaves the row's view unchanged.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.view.View;

public final class LocationViewHolder extends SearchItemViewHolder {

    public LocationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(LocationSearchCallback item) {
    }
}
