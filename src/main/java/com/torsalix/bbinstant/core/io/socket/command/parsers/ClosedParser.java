/*
 * One link of the command chain. Lower-cased text containing "closed" becomes a ClosedCommand, and
 * anything else goes on to next.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.ClosedCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class ClosedParser implements CommandParser {
    public CommandParser next;

    @Override
    public final BasicCommand parse(String rawCommand) {
        // Runs after BusyParser, so a message containing both "busy" and "closed" is already taken
        // as BusyCommand before reaching here.
        return rawCommand.toLowerCase().contains("closed")
                ? new ClosedCommand()
                : this.next != null ? this.next.parse(rawCommand) : new UndefinedCommand();
    }
}
