/*
 * One link of the command chain. Lower-cased text containing "timeexpired" becomes TimeExpired,
 * and anything else goes on to next.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.TimeExpired;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class TimeExpiredParser implements CommandParser {
    public CommandParser next;

    @Override
    public final BasicCommand parse(String rawCommand) {
        // The keyword is a single word, so "time expired" with a space falls through to
        // OrderAckParser, the final link.
        return rawCommand.toLowerCase().contains("timeexpired")
                ? new TimeExpired()
                : this.next != null ? this.next.parse(rawCommand) : new UndefinedCommand();
    }
}
