/*
 * Marker for messages containing "free"; type keeps the default "undefined".
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class FreeCommand extends BasicCommand {}
