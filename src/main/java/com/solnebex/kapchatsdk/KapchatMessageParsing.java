package com.solnebex.kapchatsdk;

/**
 * Has no fields or methods; the class carries no behaviour.
 */
public class KapchatMessageParsing {
}
