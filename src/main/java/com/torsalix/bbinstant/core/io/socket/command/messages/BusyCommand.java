/*
 * Command for messages containing "busy"; its type label is "busy".
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class BusyCommand extends BasicCommand {
    public BusyCommand() {
        this.type = "busy";
    }
}
