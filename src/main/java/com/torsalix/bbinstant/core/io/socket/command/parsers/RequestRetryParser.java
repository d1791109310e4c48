/*
 * One link of the command chain. Lower-cased text containing "request_retry" becomes RequestRetry,
 * and anything else goes on to next.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.RequestRetry;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class RequestRetryParser implements CommandParser {
    public CommandParser next;

    @Override
    public final BasicCommand parse(String rawCommand) {
        // Also reached by the fixed "request_retry" text that SocketEventListener posts after EOF
        // or timeout failures, not only by server messages.
        return rawCommand.toLowerCase().contains("request_retry")
                ? new RequestRetry()
                : this.next != null ? this.next.parse(rawCommand) : new UndefinedCommand();
    }
}
