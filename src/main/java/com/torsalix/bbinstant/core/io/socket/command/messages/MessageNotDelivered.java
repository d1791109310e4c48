/*
 * Marker for "messageundelivered" messages; type keeps the default "undefined".
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class MessageNotDelivered extends BasicCommand {}
