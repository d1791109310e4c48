/*
 * Last link of the chain. It claims messages containing a quoted "id" key and takes the order id
 * from the first comma-separated field; anything else becomes UndefinedCommand.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.OrderAckCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;

public class OrderAckParser implements CommandParser {

    @Override
    public final BasicCommand parse(String rawCommand) {
        // The id is the third colon piece of the text before the first comma:
        // {"order":{"id":"A7","x":1} gives "A7", while {"id":"A7"} has only two pieces and gives
        // an empty id.
        if(rawCommand.toLowerCase().contains("\"id\"")) {

            String[] split = rawCommand.split(",");
            split = split[0].split(":");

            return new OrderAckCommand((split.length < 3) ? "" : split[2]);
        }

        return  new UndefinedCommand();
    }
}
