/*
 * An empty class with only the default constructor.
 */
package com.torsalix.bbinstant;

public class PermissionHandler {
}
