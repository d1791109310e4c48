package com.torsalix.bbinstant.ui.location_search;

/**
 * Declares no methods; the location search screen implements it to act as the presenter's view.
 */
public interface LocationSearchView {
}
