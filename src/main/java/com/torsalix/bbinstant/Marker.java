/*
 * An empty interface; implementing it adds only the type.
 */
package com.torsalix.bbinstant;

public interface Marker {
}
