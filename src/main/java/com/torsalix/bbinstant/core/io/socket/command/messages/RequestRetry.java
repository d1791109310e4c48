/*
 * Marker for "request_retry", also posted after EOF or timeout socket failures.
 */
package com.torsalix.bbinstant.core.io.socket.command.messages;

public class RequestRetry extends BasicCommand {}
