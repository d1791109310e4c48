/*
 * Contract for turning one raw socket text message into a BasicCommand.
 */
package com.torsalix.bbinstant.core.io.socket.command;

import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;

public interface CommandParser {
    BasicCommand parse(String rawCommand);
}
