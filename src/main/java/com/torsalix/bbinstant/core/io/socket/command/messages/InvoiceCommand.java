/*
 * Invoice result; items maps item keys to positive counts, or is null.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

import java.util.HashMap;

public final class InvoiceCommand extends BasicCommand {
    public HashMap items;
}
