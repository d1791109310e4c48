/*
 * Base of parsed socket messages; type defaults to "undefined" unless set.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public abstract class BasicCommand {
    public String type = "undefined";
}
