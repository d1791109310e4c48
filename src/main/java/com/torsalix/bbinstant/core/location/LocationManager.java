/*
 * Empty public class; it declares no fields and no methods.
 */
package com.torsalix.bbinstant.core.location;

public class LocationManager {

}
