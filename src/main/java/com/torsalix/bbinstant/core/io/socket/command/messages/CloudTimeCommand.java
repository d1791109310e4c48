/*
 * Holds the text after the first colon of a cloud message, in type.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public final class CloudTimeCommand extends BasicCommand {
}
