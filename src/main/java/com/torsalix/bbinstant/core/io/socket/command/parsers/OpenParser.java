/*
 * First link of the command chain. Lower-cased text containing "dooropened" becomes an
 * OpenCommand, and anything else goes on to next.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.OpenCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class OpenParser implements CommandParser {
    public CommandParser next;

    @Override
    public final BasicCommand parse(String rawCommand) {
        // As the head of the chain, this test runs before every other keyword, so "DoorOpened"
        // wins over any other keyword in the same message.
        return rawCommand.toLowerCase().contains("dooropened")
                ? new OpenCommand()
                : this.next != null ? this.next.parse(rawCommand) : new UndefinedCommand();
    }
}
