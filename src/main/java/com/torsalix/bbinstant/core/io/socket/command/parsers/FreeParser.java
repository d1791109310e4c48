/*
 * One link of the command chain. Lower-cased text containing "free" becomes a FreeCommand, and
 * anything else goes on to next.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.FreeCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class FreeParser implements CommandParser {
    public CommandParser next;

    @Override
    public final BasicCommand parse(String rawCommand) {
        // Earlier links win, so a message such as "cloud:free" is taken by CloudTimeParser and
        // never reaches this test.
        return rawCommand.toLowerCase().contains("free")
                ? new FreeCommand()
                : this.next != null ? this.next.parse(rawCommand) : new UndefinedCommand();
    }
}
