/*
 * One link of the command chain. Lower-cased text containing "messageundelivered" becomes
 * MessageNotDelivered, and anything else goes on to next.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.MessageNotDelivered;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class MessageNotDeliveredParser implements CommandParser {
    public CommandParser next;

    @Override
    public final BasicCommand parse(String rawCommand) {
        // The keyword is a single word, so "Message Undelivered" written with a space does not
        // match and falls through to the later links.
        return rawCommand.toLowerCase().contains("messageundelivered")
                ? new MessageNotDelivered()
                : this.next != null ? this.next.parse(rawCommand) : new UndefinedCommand();
    }
}
