/*
 * Link for cloud-time messages. If the lower-cased text contains "cloud" and has a colon, the
 * piece after the first colon, up to any second colon, is stored as the command's type; otherwise
 * the message moves on to next.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.CloudTimeCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class CloudTimeParser implements CommandParser {
    public CommandParser next;

    @Override
    public final BasicCommand parse(String rawCommand) {
        if (rawCommand.toLowerCase().contains("cloud")) {
            String[] split = rawCommand.split(":");
            // Without a colon, as in "cloud", the message is not claimed and falls through.
            // "Cloud:12345:x" yields type "12345", taken from the original text, not the
            // lower-cased copy.
            if (split.length > 1) {
                String epochText = split[1];
                CloudTimeCommand cloudTimeCommand = new CloudTimeCommand();
                cloudTimeCommand.type = epochText;
                return cloudTimeCommand;
            }
        }
        return this.next != null ? next.parse(rawCommand) : new UndefinedCommand();
    }
}
