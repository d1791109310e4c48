/*
 * Decodes invoice messages of colon-separated item counts into an InvoiceCommand. Its items map
 * keeps each item key with its positive count, in message order. parse accepts only text with more
 * than two colon pieces and no "{", and turns any failure into UndefinedCommand. parseInvoiceItems
 * does the splitting and returns null instead of throwing.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.CommandParser;
import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.InvoiceCommand;
import com.torsalix.bbinstant.core.io.socket.command.messages.UndefinedCommand;
import com.torsalix.bbinstant.core.utils.StringUtils;

import java.util.LinkedHashMap;

public class InvoiceParser implements CommandParser {
    /**
     * Drops everything up to the first colon, then splits on commas. "inv:a:2,b:0" gives the
     * pieces "a:2" and "b:0", with keys "a" and "b". Only counts above zero are kept, and a
     * repeated key keeps its first position but takes the last positive count.
     */
    public static LinkedHashMap parseInvoiceItems(String json) {
        try {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            String[] split = json.substring(json.indexOf(":") + 1).split(",");
            for (String element : split) {
                String[] values = element.split(":");
                if (values.length > 1) {
                    int count = StringUtils.parseIntSafe(values[1]);
                    if (count > 0) linkedHashMap.put(values[0], count);
                }
            }
            return linkedHashMap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final BasicCommand parse(String rawCommand) {
        try {
            // The "{" test keeps JSON objects out even when BasicParser routes them here. The
            // resulting items may be null if the splitting threw.
            if (rawCommand.split(":").length > 2 && !rawCommand.contains("{")) {
                LinkedHashMap items = parseInvoiceItems(rawCommand);
                InvoiceCommand invoiceCommand = new InvoiceCommand();
                invoiceCommand.type = "invoice";
                invoiceCommand.items = items;
                return invoiceCommand;
            } else {
                return new UndefinedCommand();
            }
        } catch (Exception e) {
            return new UndefinedCommand();
        }
    }
}
