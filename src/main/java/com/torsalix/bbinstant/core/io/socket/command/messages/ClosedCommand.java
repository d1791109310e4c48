/*
 * Command for messages containing "closed"; its type label is "closed".
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class ClosedCommand extends BasicCommand {
    public ClosedCommand() {
        this.type = "closed";
    }
}
