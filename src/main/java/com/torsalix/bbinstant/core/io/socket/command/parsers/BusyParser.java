/*
 * One link of the command chain. A message whose lower-cased text contains "busy" becomes a
 * BusyCommand, and anything else is passed on to next.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.BusyCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class BusyParser implements CommandParser {
    public CommandParser next;

    @Override
    public final BasicCommand parse(String rawCommand) {
        // The match is a case-insensitive substring, so "SERVER_BUSY" matches. If next is unset,
        // an unmatched message yields UndefinedCommand.
        return rawCommand.toLowerCase().contains("busy")
                ? new BusyCommand()
                : this.next != null ? this.next.parse(rawCommand) : new UndefinedCommand();
    }
}
