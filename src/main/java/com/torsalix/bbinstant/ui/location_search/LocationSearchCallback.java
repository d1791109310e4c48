/*
 * Declares no members. LocationViewHolder.bind takes it as the type of the item to bind.
 */
package com.torsalix.bbinstant.ui.location_search;

public interface LocationSearchCallback {
}
