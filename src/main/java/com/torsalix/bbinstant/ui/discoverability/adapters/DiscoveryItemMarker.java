/*
 * Declares an empty interface, so implementers gain no methods from it.
 */
package com.torsalix.bbinstant.ui.discoverability.adapters;

public interface DiscoveryItemMarker {
}
