package com.solnebex.kapchatsdk;

/**
 * Send messages structure
 */

public class KapchatSendMessageStructure {
}
