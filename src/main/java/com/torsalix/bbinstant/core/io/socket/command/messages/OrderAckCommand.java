/*
 * Order acknowledgement. orderId is stored with every double quote removed, so "A7" becomes A7.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public final class OrderAckCommand extends BasicCommand {
    public final String orderId;
    public OrderAckCommand(String orderId) {
        this.orderId = orderId.replaceAll("\"", "");
        this.type = "Order Ack";
    }
}
