/*
 * Declares Util as a public class with no members.
 */
package com.solnebex.kapchatsdk;

public class Util {
}
