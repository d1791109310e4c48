/*
 * Declares no members, so a class that implements it, as LocationSearchActivity does, gains only
 * the type.
 */
package com.torsalix.bbinstant.ui.location_search;

public interface LocationSelectionListener {
}
