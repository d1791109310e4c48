/*
 * Declares an empty class with no fields or methods.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

public class Test {
}
