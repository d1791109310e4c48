/*
 * Marker interface with no methods, held in LocationSearchAdapter's selectionListener field.
 */
package com.torsalix.bbinstant.ui.location_search;

public interface SelectionListener {
}
