/*
 * Fallback result for messages that no parser recognises or manages to parse.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class UndefinedCommand extends BasicCommand {
}
