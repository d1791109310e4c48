/*
 * One link of the command chain. Lower-cased text containing "machine not available" becomes
 * MachineNotAvailable, and anything else goes on to next.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.MachineNotAvailable;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class MachineNotAvailableParser implements CommandParser {
    public CommandParser next;

    @Override
    public final BasicCommand parse(String rawCommand) {
        // The whole phrase must match with single spaces, so "machine_not_available" does not
        // match and falls through to the later links.
        return rawCommand.toLowerCase().contains("machine not available")
                ? new MachineNotAvailable()
                : this.next != null ? this.next.parse(rawCommand) : new UndefinedCommand();
    }
}
