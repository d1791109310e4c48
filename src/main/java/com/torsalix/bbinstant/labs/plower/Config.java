/*
 * Declares a public class with no fields or methods.
 */
package com.torsalix.bbinstant.labs.plower;

public class Config {
}
