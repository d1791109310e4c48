/*
 * Entry point for decoding socket text. The constructor wires a chain of keyword parsers that
 * starts at openParser, and parseCommand sends each message either to invoiceParser or down that
 * chain. Each link tests its own keyword and hands unmatched text to next, so the order of the
 * links decides which command wins when a message contains several keywords. OrderAckParser ends
 * the chain and yields UndefinedCommand when nothing has matched.
 */
package com.torsalix.bbinstant.core.io.socket.command.parsers;

import com.torsalix.bbinstant.core.io.socket.command.messages.BasicCommand;

public class BasicParser {
    public final InvoiceParser invoiceParser = new InvoiceParser();
    public final OpenParser openParser = new OpenParser();

    /**
     * The links run in this order: Open, Busy, Closed, CloudTime, RequestRetry, Free,
     * MachineNotAvailable, MessageNotDelivered, TimeExpired, OrderAck. Each cast reads back the
     * link just assigned so the next one can be attached to it.
     */
    public BasicParser() {
        this.openParser.next = new BusyParser();

        BusyParser busyParser = ((BusyParser) this.openParser.next);
        busyParser.next = new ClosedParser();

        ClosedParser closedParser = (ClosedParser) busyParser.next;
        closedParser.next = new CloudTimeParser();

        CloudTimeParser cloudTimeParser = (CloudTimeParser) closedParser.next;
        cloudTimeParser.next = new RequestRetryParser();

        RequestRetryParser requestRetryParser = (RequestRetryParser) cloudTimeParser.next;
        requestRetryParser.next = new FreeParser();

        FreeParser freeParser = (FreeParser) requestRetryParser.next;
        freeParser.next = new MachineNotAvailableParser();

        MachineNotAvailableParser machineNotAvailableParser = (MachineNotAvailableParser) freeParser.next;
        machineNotAvailableParser.next = new MessageNotDeliveredParser();

        MessageNotDeliveredParser messageNotDeliveredParser = (MessageNotDeliveredParser) machineNotAvailableParser.next;
        messageNotDeliveredParser.next = new TimeExpiredParser();

        TimeExpiredParser timeExpiredParser = (TimeExpiredParser) messageNotDeliveredParser.next;
        timeExpiredParser.next = new OrderAckParser();
    }

    /**
     * Text containing "id" always goes to the chain, however many colons it has, so order acks
     * never reach the invoice parser. Otherwise, more than two colon pieces means invoice;
     * "inv:a:2" has three. Fewer pieces means the chain.
     */
    public final BasicCommand parseCommand(String rawCommand) {
        return rawCommand.contains("id") ?
                this.openParser.parse(rawCommand) :
                rawCommand.split(":").length > 2 ?
                        this.invoiceParser.parse(rawCommand) :
                        this.openParser.parse(rawCommand);
    }
}
