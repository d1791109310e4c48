/*
 * Command for messages containing "dooropened", labelled with type "open".
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class OpenCommand extends BasicCommand {
    public OpenCommand() {
        this.type = "open";
    }
}
